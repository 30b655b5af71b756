/*
 * A paper question read from JSON; its parts sit in sub_questions as SubQuestionResponse entries.
 */
package com.quatefen.assessment.model

class PaperResponse {
    var question_id: String? = null
    var paper_set_id: String? = null
    var question: String? = null
    var q_image: String? = null
    var sub_question_count: String? = null
    var sub_questions: ArrayList<SubQuestionResponse>? = null
}
