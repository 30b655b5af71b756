package com.quatefen.assessment.model

/**
 * Instructions are "~~"-separated points.
 */
class ImportLanguageResponse {
    var theory_instructions: String? = null
    var viva_instructions: String? = null
}
