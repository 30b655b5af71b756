package com.quatefen.assessment.model

/**
 * export_status "0" means the server took the export.
 */
class ExportAssessmentResponse {
    var message: String? = null
    var export_status: String? = null
}
