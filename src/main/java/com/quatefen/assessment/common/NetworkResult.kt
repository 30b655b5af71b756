/*
 * Sealed request state: Success carries data, Error a message with optional data, Loading neither.
 */
package com.quatefen.assessment.common

sealed class NetworkResult<out T>(val data: T? = null, val message: String? = null) {
    class Success<out T>(data: T) : NetworkResult<T>(data)
    class Error<out T>(message: String?, data: T? = null) : NetworkResult<T>(data, message)
    class Loading<out T> : NetworkResult<T>()
}
