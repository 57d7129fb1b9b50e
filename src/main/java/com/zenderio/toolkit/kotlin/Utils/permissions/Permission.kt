/*
 * Groups one or more PermissionNode entries as one unit. Each state flag holds only when every
 * node agrees, so a mix of granted and denied nodes reads as neither granted nor denied.
 */
package com.zenderio.toolkit.kotlin.Utils.permissions

import android.text.TextUtils

class Permission(vararg permission: PermissionNode) {
    var permissionArray = listOf(*permission)
        private set

    val isGranted get() = permissionArray.all(PermissionNode::isGranted)
    val isDenied get() = permissionArray.all(PermissionNode::isDenied)
    val isNotFound get() = permissionArray.all(PermissionNode::isNotFound)

    override fun toString(): String = TextUtils.join(";\n", permissionArray)

    /**
     * Equality ignores order. Two groups are equal when their sizes match and each node of the
     * other is contained here, with nodes compared by permission string.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false

        if (other is Permission) {
            return other.permissionArray.size == permissionArray.size && other.permissionArray.all { perm ->
                permissionArray.contains(perm)
            }
        }

        return false
    }

    override fun hashCode() = permissionArray.toSet().hashCode()
}
