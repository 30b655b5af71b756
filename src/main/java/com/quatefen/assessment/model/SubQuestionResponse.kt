/*
 * One part of a PaperResponse, linked back by question_id; all values, marks included, are
 * nullable strings, and both option lists hold OptionRes.
 */
package com.quatefen.assessment.model

class SubQuestionResponse {
    var squestion_id: String? = null
    var question_id: String? = null
    var seq_no: String? = null
    var question: String? = null
    var trans_question: String? = null
    var q_image: String? = null
    var question_marks: String? = null
    var option_array: ArrayList<OptionRes>? = null
    var trans_option_array: ArrayList<OptionRes>? = null
}
