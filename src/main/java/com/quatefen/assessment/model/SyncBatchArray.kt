package com.quatefen.assessment.model

/**
 * batch_status is "Completed" once the batch export has been accepted.
 */
class SyncBatchArray {
    var batch_id: String? = null
    var batch_status: String? = null
}
