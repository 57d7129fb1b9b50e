/*
 * Company data read from JSON, with the app's default color kept as a string.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ObjectModelCompany(@Expose @SerializedName("name") var name: String? = null,
                              @Expose @SerializedName("logo") var logo: ObjectModelImage? = null,
                              @Expose @SerializedName("app_icon_image") var appIcon : ObjectModelImage? = null,
                              @Expose @SerializedName("app_default_color") var mCompanyColor: String? = null) : GlobalModel(){

    /**
     * The stored string is converted through tryParseColor each time it is read.
     */
    val companyColor
        get() = tryParseColor(mCompanyColor)
}
