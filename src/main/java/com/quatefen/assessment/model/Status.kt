/*
 * Immutable user_id and status pair; data class gives value equality and copy.
 */
package com.quatefen.assessment.model

data class Status(
    val user_id: String,
    val status: String
)
