package com.quatefen.assessment.assessor.listener

/**
 * Receives the row position, id and visibility flag reported for a batch image.
 */
interface BatchImageListener {

    // pos - position, id - id, visible - boolean value
    fun batchImageAdapterListener(pos: Int, id: Int, visible: Boolean)
}
