/*
 * Wraps the text found under the terms_and_conditions key as a GlobalModel.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ObjectModelTerms(

    @Expose
    @SerializedName("terms_and_conditions")
    var terms: String? = null

) : GlobalModel()
