/*
 * Holds a thumbnail's source string from the JSON src key.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ObjectModelThumbnail(

    @Expose
    @SerializedName("src")
    var src: String? = null

) : GlobalModel()
