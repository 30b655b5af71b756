/*
 * One stored feedback answer, sent in an export's sync_feedback_array.
 */
package com.quatefen.assessment.model

class SyncFeedbackArray {
    var batch_id: String? = null
    var user_id: String? = null
    var feedback_q_id: String? = null
    var response: String? = null
    var user_type: String? = null
    var created_at: String? = null
}
