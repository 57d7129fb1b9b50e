/*
 * Supplies no-op defaults for every LifecycleCallbacks method except onRequestPermissionsResult;
 * returning false from the Boolean handlers means unhandled, so BaseActivity moves on.
 */
package com.zenderio.toolkit.kotlin

import android.content.Intent
import android.view.MenuItem

interface LifecycleCallbackAdapter : LifecycleCallbacks {
    override fun clearResources() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    override fun onBackPressed(keyCode: Int): Boolean = false
    override fun onOptionsItemSelected(item: MenuItem): Boolean = false
}
