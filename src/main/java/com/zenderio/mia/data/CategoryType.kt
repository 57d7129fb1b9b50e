package com.zenderio.mia.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson maps "category" to ARTICLE and "module" to MODULE. Other strings become null.
 */
enum class CategoryType {

    @Expose
    @SerializedName("category") ARTICLE,
    @Expose
    @SerializedName("module") MODULE
}
