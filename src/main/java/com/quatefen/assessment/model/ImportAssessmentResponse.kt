package com.quatefen.assessment.model

/**
 * paper_array is a list of lists of paper objects, kept untyped so that Gson gives ArrayList / LinkedTreeMap.
 */
class ImportAssessmentResponse {
    var batch_array: ArrayList<BatchRes>? = null
    var user_array: ArrayList<UserResponse>? = null
    var lang_record: ArrayList<ImportLanguageResponse>? = null
    var feedback_array: ArrayList<FeedbackResponse>? = null
    var paper_array: ArrayList<Any>? = null
}
