/*
 * Pairs one Permission with its softly held callback while that Permission awaits or receives a
 * result.
 */
package com.zenderio.toolkit.kotlin.Utils.permissions

import java.lang.ref.SoftReference

data class PermissionPendingRequest(val permission: Permission,
                                    val action: SoftReference<PermissionHandler>)
