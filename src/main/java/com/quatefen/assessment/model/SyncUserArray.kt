/*
 * One status row per candidate and paper type. submit_status takes values such as "InProgress" or
 * "Completed", and the practical attendance export keeps only the paper_type_id "3" rows.
 */
package com.quatefen.assessment.model

class SyncUserArray {
    var batch_id: String? = null
    var user_id: String? = null
    var paper_set_id: String? = null
    var paper_type_id: String? = null
    var status: String? = null
    var submit_status: String? = null
    var consumed_time: String? = null
    var user_start_time: String? = null
    var user_end_time: String? = null
    var paused_time: String? = null
    var video_url: String? = null
    var attendance_status: String? = null
    var created_by: String? = null
    var student_remark: String? = null
}
