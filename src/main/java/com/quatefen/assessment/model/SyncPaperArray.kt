package com.quatefen.assessment.model

/**
 * One answer row per sub-question; status is the question's state ("0" not attempted, "1" answered, "2" reviewed, "3" skipped).
 */
class SyncPaperArray {
    var batch_id: String? = null
    var user_id: String? = null
    var question_id: String? = null
    var squestion_id: String? = null
    var sub_question_seq: String? = null
    var paper_set_id: String? = null
    var paper_type_id: String? = null
    var user_ans_id: String? = null
    var status: String? = null
}
