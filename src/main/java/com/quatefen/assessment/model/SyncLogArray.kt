/*
 * One stored activity log row; log_text holds the message, and the candidate's Theory export
 * carries these rows in sync_log_array.
 */
package com.quatefen.assessment.model

class SyncLogArray {
    var batch_id: String? = null
    var user_id: String? = null
    var created_at: String? = null
    var created_by: String? = null
    var lat: String? = null
    var long: String? = null
    var question_id: String? = null
    var squestion_id: String? = null
    var paper_set_id: String? = null
    var paper_type_id: String? = null
    var log_text: String? = null
    var user_ans_id: String? = null
    var consumed_time: String? = null
}
