/*
 * Models a network call's outcome as a typed success body or one of four failure cases.
 */
package com.syralor.components.network.data

/**
 * Because T is covariant and failures extend NetworkResponse<Nothing>, any failure case fits any
 * NetworkResponse<T>.
 */
sealed class NetworkResponse<out T> {
    data class ApiError(val body: String, val code: Int) : NetworkResponse<Nothing>()

    data class NetworkError(val error: Throwable) : NetworkResponse<Nothing>()

    data class JsonError(val body: String) : NetworkResponse<Nothing>()

    data object NoResponseBody : NetworkResponse<Nothing>()

    data class Success<T : Any>(val body: T) : NetworkResponse<T>()
}
