/*
 * Pairs optional web view content with its WebViewDataType, serializable for passing in bundles,
 * with equality over both fields.
 */
package com.zenderio.mia.ui.fragments

import java.io.Serializable

class WebViewData(val data: String?, val dataType: WebViewDataType): Serializable {
    override fun toString(): String {
        return "WebViewData(data=$data, dataType=$dataType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebViewData) return false

        if (data != other.data) return false
        if (dataType != other.dataType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        // Null data hashes as 0, leaving only the type's hash.
        result = 31 * result + dataType.hashCode()
        return result
    }


}
