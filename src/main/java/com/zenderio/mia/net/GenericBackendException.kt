/*
 * Wraps a backend error code and message in a Throwable whose message is the error text. Equality
 * and hashing use both fields, so two instances with the same code and message compare equal.
 */
package com.zenderio.mia.net

class GenericBackendException(val code: Int?, private val errorMessage: String?) : Throwable(errorMessage) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenericBackendException) return false
        if (code != other.code) return false
        if (errorMessage != other.errorMessage) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GenericBackendException(code=$code, errorMessage=$errorMessage)"
    }

}
