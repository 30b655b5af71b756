package com.quatefen.assessment.assessor.listener

/**
 * Receives the position and the batch number and batch id, both as strings.
 */
interface ChooseAssessorMainListener {

    //pos - position, batchNo - batch number, batchId = batch id
    fun chooseMemberAdapterListener(pos: Int, batchNo: String, batchId: String)
}
