/*
 * Success and failure callbacks, each taking an optional untyped payload that defaults to null.
 */
package com.zenderio.toolkit.kotlin

interface GlobalNetworkListener {
    fun onSuccess(data: Any? = null)
    fun onFailure(data: Any? = null)
}
