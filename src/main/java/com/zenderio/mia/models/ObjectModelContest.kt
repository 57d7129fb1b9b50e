/*
 * Holds one contest as Gson maps it from the JSON names given in @SerializedName. The end date is
 * kept in a private property, so callers can read it through validUntil but cannot set it.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A contest; terms is HTML. The end date is in epoch seconds.
 */
data class ObjectModelContest(
        @Expose @SerializedName("title") var title: String? = null,
        @Expose @SerializedName("subtitle") var subtitle: String? = null,
        @Expose @SerializedName("body") var body: String? = null,
        @Expose @SerializedName("image") var image: ObjectModelImage? = null,
        @Expose @SerializedName("participated") var participated: Boolean? = null,
        @Expose @SerializedName("terms") var terms: String? = null,
        @Expose @SerializedName("valid_until") private var mValidUntil: Long? = null
) : GlobalModel() {

    /**
     * Returns the raw seconds without conversion, so a caller needs it times 1000 for a Date; null
     * when the JSON had no valid_until.
     */
    fun validUntil(): Long? = mValidUntil
}
