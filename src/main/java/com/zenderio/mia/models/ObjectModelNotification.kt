package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Entry of the notification list: the list item of its target, whose id it carries, plus the id of
 * the notification itself.
 */
class ObjectModelNotification : ObjectModelArticleListItem() {
    @Expose @SerializedName("notification_id") var notificationID: String? = null
}
