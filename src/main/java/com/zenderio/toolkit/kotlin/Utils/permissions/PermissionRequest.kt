/*
 * Pairs the Permissions from one builder call with their shared callback.
 */
package com.zenderio.toolkit.kotlin.Utils.permissions

import java.lang.ref.SoftReference

data class PermissionRequest(val permissions: List<Permission>,
                             val action: SoftReference<PermissionHandler>)
