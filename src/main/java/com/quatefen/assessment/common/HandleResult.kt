/*
 * Sealed result holding nullable data; Insert is its only subtype.
 */
package com.quatefen.assessment.common

sealed class HandleResult<out T>(val data: T? = null) {
    class Insert<out T>(data: T?) : HandleResult<T>(data)
}
