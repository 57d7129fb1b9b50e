/*
 * Lets any class that can supply an Activity request permissions through PermissionsManager. When
 * getActivity returns null, the request is skipped without notice.
 */
package com.zenderio.toolkit.kotlin.Utils.permissions

import android.app.Activity

interface PermissionDelegate {
    fun getActivity(): Activity?

    fun requestPermissions(permissions: Array<String>, action: PermissionHandler) {
        PermissionsManager
            .PermissionBuilder(getActivity() ?: return)
            .buildPermissionRequest(permissions = permissions, action = action)
            .request()
    }
}
