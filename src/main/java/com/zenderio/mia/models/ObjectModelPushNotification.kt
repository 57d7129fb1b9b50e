package com.zenderio.mia.models

import com.zenderio.mia.data.Enums.ModuleFeaturesType

/**
 * An opened push: ID is the target's id, notificationID the push's own, moduleType the screen it
 * opens.
 */
class ObjectModelPushNotification : GlobalModel() {
    var notificationID: String? = null
    var moduleType: ModuleFeaturesType = ModuleFeaturesType.UNKNOWN
}
