package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Current counts: unread notifications, bookmarks, upcoming events and articles per category.
 */
data class ObjectModelCounts(
        @Expose @SerializedName("notification_count") var notificationCount: Int? = null,
        @Expose @SerializedName("favorite_count") var favoriteCount: Int? = null,
        @Expose @SerializedName("event_count") var eventCount: Int? = null,
        @Expose @SerializedName("categories") var categories: List<CategoryUpdate>? = null
)
