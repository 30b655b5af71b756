/*
 * Holds one batch of the import's batch_array, with its settings nested in batch_config.
 */
package com.quatefen.assessment.model

/**
 * theory_duration is in minutes.
 */
class BatchRes {
    var batch_id: String? = null
    var batch_no: String? = null
    var total_theory_marks: String? = null
    var theory_duration: String? = null
    var assessment_date: String? = null
    var batch_config: BatchConfigRes? = null
}
