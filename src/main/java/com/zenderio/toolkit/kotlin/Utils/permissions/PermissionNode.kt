/*
 * Holds one Android permission string with the last result recorded for it. PermissionsManager
 * writes permissionResult and callers read it through the flags. Identity rests only on the
 * permission string, so nodes in different states still compare and hash as equal.
 */
package com.zenderio.toolkit.kotlin.Utils.permissions

import android.Manifest

/**
 * Refer to Manifest.permission constants
 */
class PermissionNode(val permission: String) {

    /**
     * Starts as NOT_FOUND until PermissionsManager checks the permission or receives a result. It
     * is mutable, so a node instance keeps whatever result was written to it last.
     */
    var permissionResult: PermissionResult = PermissionResult.NOT_FOUND

    val isGranted get() = permissionResult == PermissionResult.GRANTED
    /**
     * Both plain denial and denial with rationale count as denied; shouldShowRationale tells the
     * two apart.
     */
    val isDenied get() = permissionResult in arrayOf(PermissionResult.DENIED,
                                                      PermissionResult.DENIED_RATIONALE)
    val isNotFound get() = permissionResult == PermissionResult.NOT_FOUND
    fun shouldShowRationale() = permissionResult == PermissionResult.DENIED_RATIONALE

    override fun toString() = "${permissionResult.name}: $permission"

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other is PermissionNode) return other.permission == permission
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return permission.hashCode()
    }

    /**
     * Lazily created shared nodes, one instance each. Any permissionResult written to one of them
     * stays visible to every caller that reads the same constant.
     */
    companion object {
        val ACCOUNTS by lazy { PermissionNode(Manifest.permission.GET_ACCOUNTS) }
        val CAMERA by lazy { PermissionNode(Manifest.permission.CAMERA) }
        val LOCATION_FINE by lazy { PermissionNode(Manifest.permission.ACCESS_FINE_LOCATION) }
        val LOCATION_COARSE by lazy { PermissionNode(Manifest.permission.ACCESS_COARSE_LOCATION) }
        val MICROPHONE by lazy { PermissionNode(Manifest.permission.RECORD_AUDIO) }
        val CALENDAR_READ by lazy { PermissionNode(Manifest.permission.READ_CALENDAR) }
        val CALENDAR_WRITE by lazy { PermissionNode(Manifest.permission.WRITE_CALENDAR) }
        val CONTACTS_READ by lazy { PermissionNode(Manifest.permission.READ_CONTACTS) }
        val CONTACTS_WRITE by lazy { PermissionNode(Manifest.permission.WRITE_CONTACTS) }
        val STORAGE_READ by lazy { PermissionNode(Manifest.permission.READ_EXTERNAL_STORAGE) }
        val STORAGE_WRITE by lazy { PermissionNode(Manifest.permission.WRITE_EXTERNAL_STORAGE) }
        val PHONE by lazy { PermissionNode(Manifest.permission.CALL_PHONE) }
        val BODY_SENSORS by lazy { PermissionNode(Manifest.permission.BODY_SENSORS) }
        val SMS_READ by lazy { PermissionNode(Manifest.permission.READ_SMS) }
        val SMS_RECEIVE by lazy { PermissionNode(Manifest.permission.RECEIVE_SMS) }
        val SMS_SEND by lazy { PermissionNode(Manifest.permission.SEND_SMS) }
        val BLUETOOTH by lazy { PermissionNode(Manifest.permission.BLUETOOTH) }
        val BLUETOOTH_ADMIN by lazy { PermissionNode(Manifest.permission.BLUETOOTH_ADMIN) }
    }

}
