/*
 * Holds one comment's JSON fields and exposes timestamp and text through converting accessors.
 * Text is stored Java-escaped and unescaped on read, and a failed conversion falls back to the
 * stored value.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.toolkit.kotlin.UI.BaseClasses.ItemViewType
import org.apache.commons.text.StringEscapeUtils

data class ObjectModelComment(

        @Expose @SerializedName("created_at") var mTimestamp: String? = null,
        @Expose @SerializedName("body") private var mText: String? = null,
        @Expose @SerializedName("is_current_user_comment") var isMyComment : Boolean? = null,
        @Expose @SerializedName("user") var author : ObjectModelUserProfile? = null,
        var mEditing: Boolean = false,
        var mPostID: String? = null) : GlobalModel(), ItemViewType {

    var timestamp: Long
        get() = mTimestamp?.toDoubleOrNull()?.toLong() ?: 0
        set(value) { mTimestamp = value.toString() }

    var text: String?
        get() {
            return try {
                // If mText is null, no exception is thrown here, so the getter returns whatever
                // unescapeJava gives for null.
                StringEscapeUtils.unescapeJava(mText)
            } catch (e: Exception) {
                mText
            }
        }

        set(value) {

            mText = try {
                StringEscapeUtils.escapeJava(value)
            }catch (e : Exception){ value }
        }
}
