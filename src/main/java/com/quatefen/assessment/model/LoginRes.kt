package com.quatefen.assessment.model

/**
 * login_id and login_pass are the typed credentials, stored for offline login.
 */
class LoginRes {
    var status: String? = null
    var message: String? = null
    var user_id: String? = null
    var user_name: String? = null
    var login_type: String? = null
    var login_id: String? = null
    var login_pass: String? = null
    var languages: ArrayList<LanguageRes>? = null
}
