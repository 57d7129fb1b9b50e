/*
 * Holds a company code and its confirmation; valid only when the code is valid and confirmed.
 */
package com.zenderio.mia.ui.fragments

import com.zenderio.toolkit.kotlin.Utils.extensions.valid

data class CompanyCode(var code: String? = null, var confirmed: Boolean = false, var ignorePasswordField: Boolean = false) {
    fun valid(): Boolean {
        return code.valid() && confirmed
    }
}
