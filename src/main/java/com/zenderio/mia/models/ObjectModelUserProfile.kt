package com.zenderio.mia.models

import android.graphics.Bitmap
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.mia.net.Network
import okhttp3.RequestBody
import java.io.Serializable

/**
 * A user's profile. The id is a constructor property, unlike on GlobalModel, so copy() keeps it.
 * birthday and workSince are epoch seconds as text.
 */
data class ObjectModelUserProfile(
        @Expose @SerializedName("id") var ID: String? = null,
        @Expose @SerializedName("name") var name: String? = null,
        @Expose @SerializedName("first_name") var firstName: String? = null,
        @Expose @SerializedName("last_name") var lastName: String? = null,
        @Expose @SerializedName("display_name") var displayName: String? = null,
        @Expose @SerializedName("email") var email: String? = null,
        @Expose @SerializedName("phone_number") var phoneNumber: String? = null,
        @Expose @SerializedName("birthday") var birthday: String? = null,
        @Expose @SerializedName("work_since") var workSince: String? = null,
        @Expose @SerializedName("department") var department: ObjectModelDepartment? = null,
        @Expose @SerializedName("branch") var branch: ObjectModelDepartment? = null,
        @Expose @SerializedName("location") var location: ObjectModelCompanyLocation? = null,
        @Expose @SerializedName("image") var image: ObjectModelImage? = null,
        @Expose @SerializedName("public_profile") var publicProfile: Boolean = false,
        @Expose @SerializedName("privacy_policy") var privacyPolicy: ObjectModelPrivacyPolicy? = null,
        @Expose @SerializedName("privacy_policy_accepted") var privacyPolicyAccepted: Boolean? = null,
        // picked locally and sent as the image part; never serialised
        @Transient var imageBitmap: Bitmap? = null
) : Serializable {

    val id: String? get() = ID

    /**
     * Multipart parts for the fields set on this instance, so an edit copy sends only what was
     * changed. Department, branch and location are sent by id; a location without id (the "all"
     * entry) is sent empty and clears it. The picked bitmap goes as the image file.
     */
    fun createUserProfileRequest(): Map<String, RequestBody> {
        val parts = LinkedHashMap<String, RequestBody>()
        firstName?.let { parts["first_name"] = Network.text(it) }
        lastName?.let { parts["last_name"] = Network.text(it) }
        phoneNumber?.let { parts["phone_number"] = Network.text(it) }
        birthday?.let { parts["birthday"] = Network.text(it) }
        workSince?.let { parts["work_since"] = Network.text(it) }
        department?.let { parts["department"] = Network.text(it.ID ?: "") }
        branch?.let { parts["branch"] = Network.text(it.ID ?: "") }
        location?.let { parts["location"] = Network.text(it.ID?.toString() ?: "") }
        imageBitmap?.let { Network.putImage(parts, "image", it) }
        return parts
    }
}
