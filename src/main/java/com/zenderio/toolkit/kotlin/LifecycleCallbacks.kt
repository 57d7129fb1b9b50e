package com.zenderio.toolkit.kotlin

import android.content.Intent
import android.view.MenuItem

/**
 * Interface for handling Activity callbacks in Fragments and other independent objects.
 */
interface LifecycleCallbacks {
    /**
     * Callback for clearing any resources to prevent memory leaks
     */
    fun clearResources()
    /**
     * Callback for [android.app.Activity.onActivityResult]
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    /**
     * Callback for [android.app.Activity.onRequestPermissionsResult]
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    /**
     * Callback for [androidx.appcompat.app.AppCompatActivity.onBackPressed]
     * @param menuId Menu ID
     */
    fun onBackPressed(menuId: Int = 0): Boolean

    /**
     * Callback for [androidx.appcompat.app.AppCompatActivity.onOptionsItemSelected]
     * @param item The selected menu item
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean
}
