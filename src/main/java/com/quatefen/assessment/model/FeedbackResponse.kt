package com.quatefen.assessment.model

/**
 * A feedback question; user_type is the login type it is asked of ("user" or "assessor").
 */
class FeedbackResponse {
    var fq_id: String? = null
    var fq_text: String? = null
    var fq_type: String? = null
    var option1: String? = null
    var option2: String? = null
    var option3: String? = null
    var option4: String? = null
    var user_type: String? = null
}
