package com.zenderio.toolkit.kotlin.Utils.permissions

/**
 * Action run with the [Permission] whose result is known.
 */
typealias PermissionHandler = (Permission) -> Unit
