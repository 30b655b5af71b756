/*
 * Immutable status and message pair, compared by value as a data class.
 */
package com.quatefen.assessment.model

data class StatusResponse(
    val status: String,
    val message: String
)
