package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A named entry of the company's departments, branches or locations.
 */
data class ObjectModelDepartment(
        @Expose @SerializedName("name") var name: String? = null
) : GlobalModel()
