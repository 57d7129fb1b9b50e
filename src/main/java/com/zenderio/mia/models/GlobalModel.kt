package com.zenderio.mia.models

import android.graphics.Color
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.toHexString
import java.io.Serializable

/**
 * General instances of models should ideally inherit from this class
 */
abstract class GlobalModel : Serializable {
    @Expose
    @SerializedName("id")
    open var ID: String? = null

    // Kotlin callers read the id in both spellings.
    val id: String? get() = ID

    /*
        Helper method for Serializing a color code
     */
    protected fun parseColor(color: Int): String {
        return color.toHexString()
    }

    /*
        Helper method for parsing a String of color code
     */
    protected fun parseColor(code: String?): Int {
        // Reads COLOR_MIA_DEFAULT at call time, so unparseable codes take the current company
        // colour.
        return tryParseColor(code) ?: GlobalParameters.COLOR_MIA_DEFAULT
    }

    /*
        Returns Null if code could not be parsed
     */
    protected fun tryParseColor(code: String?): Int? {
        try {
            // Null or empty codes return null without logging.
            if (code.isNullOrEmpty())
                return null
            return Color.parseColor(code)
        } catch (e: Exception) {
            LogUtil.log("COLOR get Exception", "$code - ${e.message}")
            return null
        }
    }

}
