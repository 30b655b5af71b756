/*
 * Holds one person's profile details for a batch; every field is a nullable string that starts as
 * null.
 */
package com.quatefen.assessment.model

class SyncUserProfile {
    var batch_id: String? = null
    var user_id: String? = null
    var user_name: String? = null
    var email_d: String? = null
    var mobile_no: String? = null
    var address: String? = null
    var aadhar_no: String? = null
    var user_type: String? = null
}
