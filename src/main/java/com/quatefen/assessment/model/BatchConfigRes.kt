package com.quatefen.assessment.model

/**
 * The batch's settings; each flag is the string "1" when on. batch_id comes with the JSON.
 */
class BatchConfigRes {
    var batch_id: String? = null
    var u_attendance_before_theory: String? = null
    var candidate_profile: String? = null
    var candidate_feedback: String? = null
    var aadhar_front: String? = null
    var aadhar_back: String? = null
    var profile_pic: String? = null
    var assessor_attendance_before: String? = null
    var ans_change: String? = null
    var viva_format: String? = null
    var practical_format: String? = null
}
