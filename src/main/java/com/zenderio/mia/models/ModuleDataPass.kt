package com.zenderio.mia.models

import com.zenderio.mia.data.Enums.LaunchedFromType
import java.io.Serializable

/**
 * Data passed to module fragments.
 *
 * The id is only exposed, as a notification ID, when launched from a notification.
 */

data class ModuleDataPass(
        private val id: String? = null,
        val launchedFrom: LaunchedFromType? = null
) : Serializable {
    /**
     * The id is returned only for NOTIFICATION; any other or null launchedFrom gives null.
     */
    val notificationID: String? get() {
        return if (launchedFrom == LaunchedFromType.NOTIFICATION)
            id
        else
            null
    }
}
