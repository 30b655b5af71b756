package com.quatefen.assessment.assessor.listener

/**
 * Every id is passed as a string; only the question count and click flag are typed.
 */
interface SubQuestionAdapterListener {

    /*queId - question Id,
    subQueId - sub question id,
    ansId - answer Id,
    seqId - sequence id,
    queCount - question count among all questions,
    isAnyClick - when answer of question done then its value true else false
    */
    fun onOptionClick(queId: String?, subQueId: String?, ansId: String?, seqId: String?, queCount: Int, isAnyClick: Boolean)
}
