package com.quatefen.assessment.model

/**
 * A candidate enrolment; login_id and login_pass are the candidate's credentials for offline login.
 */
class UserResponse {
    var batch_id: String? = null
    var user_id: String? = null
    var user_name: String? = null
    var enrollment_no: String? = null
    var jobrole: String? = null
    var theory_paper_set_id: String? = null
    var practical_paper_set_id: String? = null
    var viva_paper_set_id: String? = null
    var login_id: String? = null
    var login_pass: String? = null
    var theory_status: String? = null
}
