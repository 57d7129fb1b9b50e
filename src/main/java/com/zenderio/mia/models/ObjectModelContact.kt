package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A phone book entry. title is the person's degree. searchTerm is the query that found it, set
 * locally.
 */
data class ObjectModelContact(
        @Expose @SerializedName("first_name") var firstName: String? = null,
        @Expose @SerializedName("last_name") var lastName: String? = null,
        @Expose @SerializedName("title") var title: String? = null,
        @Expose @SerializedName("department") var department: String? = null,
        @Expose @SerializedName("location") var location: String? = null,
        @Expose @SerializedName("room") var room: String? = null,
        @Expose @SerializedName("email") var email: String? = null,
        @Expose @SerializedName("availability") var availability: String? = null,
        @Expose @SerializedName("personal_number") var personalNumber: String? = null,
        @Expose @SerializedName("image") var image: ObjectModelImage? = null,
        @Expose @SerializedName("phone_numbers") var phoneNumbers: List<ObjectModelContactNumber>? = null,
        @Transient var searchTerm: String? = null
) : GlobalModel()
