package com.zenderio.toolkit.kotlin.UI.BaseClasses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import com.zenderio.toolkit.kotlin.AnimationType
import com.zenderio.toolkit.kotlin.Global.ToolkitApp
import com.zenderio.toolkit.kotlin.LifecycleCallbacks
import com.zenderio.toolkit.kotlin.OnFragmentCreatedListener
import com.zenderio.toolkit.kotlin.Utils.permissions.PermissionDelegate
import com.zenderio.toolkit.kotlin.Utils.permissions.PermissionHandler
import com.zenderio.toolkit.kotlin.Utils.permissions.PermissionsManager
import com.zenderio.toolkit.kotlin.animation.ToolkitAnimationUtils
import com.zenderio.toolkit.legacy.R
import java.lang.ref.WeakReference

/**
 * Base class for all Activity to be based upon Toolkit architecture by integrating basic Toolkit functionalities
 */
abstract class BaseActivity : AppCompatActivity(), OnFragmentCreatedListener, PermissionDelegate {

    override fun getActivity(): Activity = this

    lateinit var toolkitAppClass: ToolkitApp
    /**
     * Copy-on-write: every change assigns a new list, so a loop over the current list is not
     * disturbed when a callback registers or unregisters during it.
     */
    @Volatile
    private var lifecycleCallbacks = listOf<WeakReference<LifecycleCallbacks>>()

    override fun requestPermissions(permissions: Array<String>, action: PermissionHandler) {
        super<PermissionDelegate>.requestPermissions(permissions, action)
    }

    /**
     * Once false, addFragment still builds a transaction but never commits it or registers the
     * fragment.
     */
    private var alive = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        toolkitAppClass = application as ToolkitApp
        // Registered first, so PermissionsManager is asked before any fragment registered later.
        registerLifecycleCallback(PermissionsManager.getInstance())

        alive = true
    }

    /**
     * clearResources runs for every live callback before the references are cleared and the list
     * is dropped.
     */
    override fun onDestroy() {
        alive = false
        //clear primary list
        lifecycleCallbacks.forEach { it.get()?.clearResources() }
        //clear weak refs
        lifecycleCallbacks.forEach { it.clear() }

        lifecycleCallbacks = emptyList()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Delegates run after super, in registration order; collected references are skipped.
        lifecycleCallbacks.forEach { it.get()?.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        lifecycleCallbacks.forEach { it.get()?.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    /**
     * Default callback for [OnFragmentCreatedListener] interface
     */
    override fun onFragmentCreated(created: Boolean) {

    }

    /**
     * This callback helps to unregister the callback adapter for the [BaseFragment]
     * @see [unregisterLifecycleCallback]
     */
    override fun onFragmentDestroyed(fragment: BaseFragment) {
        unregisterLifecycleCallback(fragment)
    }

    /**
     * This function handles addition of fragment and executes standard callbacks
     *
     *@see [BaseFragment]
     *
     * @param fragment: Fragment to be added to the activity
     * @param addToBackStack: Used to specify if the fragment transaction is to be added to the back stack
     * @param animationType: For adding animation to a fragment transaction
     * @param replace: Used to specify if the new fragment is herein added or replaced
     * @param tag: custom tag provided for the fragment transaction object
     * @param containerId: Override the default container making imagery of the particular Fragment possible
     * @param sharedElements: A collection of View as the first parameter and a String as the second one
     */
    fun addFragment(fragment: BaseFragment,
                    addToBackStack: Boolean = false,
                    animationType: AnimationType = ToolkitAnimationUtils.NONE,
                    replace: Boolean = true, tag: String? = null,
                    @IdRes containerId: Int = R.id.fragment_container,
                    vararg sharedElements: Pair<View, String>) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(animationType.animIn, animationType.animOut, animationType.animInPop, animationType.animOutPop)
            if (replace) {
                // The tag defaults to the fragment's simple class name, which is also used as the
                // back stack entry name.
                replace(containerId, fragment, tag ?: fragment::class.java.simpleName)
            } else {
                add(containerId, fragment, tag ?: fragment::class.java.simpleName)
            }
            sharedElements.forEach { addSharedElement(it.first, it.second) }
            if (addToBackStack) {
                addToBackStack(tag ?: fragment::class.java.simpleName)
            }
            if (alive) {
                registerLifecycleCallback(fragment)
                fragment.fragmentCreatedListener = this@BaseActivity
                // With state already saved this does not throw, but the transaction may be lost on
                // restore.
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Public function that allows Fragments to call the AppCompatActivity function
     */
    override fun onBackPressed() {
        // The first delegate returning true consumes the back press and the Activity's own
        // handling is skipped.
        for (lifecycleCallback in lifecycleCallbacks) {
            val callback = lifecycleCallback.get()

            (callback != null && callback.onBackPressed()) && return
        }
        // Reached only if no delegate handled the press; menuId is left at 0.
        if (!onBackPressedAfterDelegates()) {
            super.onBackPressed()
        }
    }

    /**
     * Called after the [LifecycleCallbacks.onBackPressed] delegates did not handle the back press
     *
     * @param menuId: ID of the menu layout
     * @return true if the back press was handled
     */
    open fun onBackPressedAfterDelegates(@IdRes menuId: Int = 0) = false

    /**
     * Public function that allows Fragments to call the AppCompatActivity function
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The first delegate returning true stops the loop; later delegates and the fallback are
        // not called.
        for (lifecycleCallback in lifecycleCallbacks) {
            val callback = lifecycleCallback.get()
            if (callback != null && callback.onOptionsItemSelected(item)) {
                return true
            }
        }

        return onOptionsItemSelectedAfterDelegates(item)
    }

    /**
     * Called after the [LifecycleCallbacks.onOptionsItemSelected] delegates did not handle the item
     *
     * @return true if the item selection was handled
     */
    open fun onOptionsItemSelectedAfterDelegates(item: MenuItem, @IdRes menuId: Int = 0): Boolean {
        return false
    }

    /**
     * This function registers fragments and other plain classes in a WeakReference form to get the callbacks
     *
     * @see [BaseFragment]
     *
     * @param callback: This function handles both Fragments or independent plain classes
     */
    open fun registerLifecycleCallback(callback: LifecycleCallbacks) {
        // the lifecycleCallback MUST be cleared at appropriate times
        lifecycleCallbacks = lifecycleCallbacks.toMutableList().let {
            // Duplicates are not checked; registering twice delivers every callback twice.
            it.add(WeakReference(callback))
            it
        }
    }

    /**
     * This function unregisters fragments and other plain classes from the activity.
     * This function is called from [onFragmentDestroyed].
     *
     * @see [BaseFragment]
     *
     * @param fragment: This function handles both Fragments or independent plain classes
     */
    open fun unregisterLifecycleCallback(fragment: LifecycleCallbacks?) {
        // A null argument leaves the list unchanged.
        if (fragment == null) {
            return
        }
        // A new list is assigned so that iterations over the previous list are not disturbed
        lifecycleCallbacks = lifecycleCallbacks.toMutableList().also { list ->
            list.removeAll {
                // Matches by equals and removes every matching entry; entries whose referent was
                // collected are kept until onDestroy.
                val same = it.get()?.let {
                    it == fragment
                } ?: false

                if (same) {
                    // clearResources runs for each removed entry, before the new list is assigned.
                    it.get()?.clearResources()
                }
                same
            }
        }
    }
}
