/*
 * Base fragment that builds its root view once through the onCreatedView hook, keeps it, and
 * records whether a view currently exists. It forwards activity results, permission results and
 * back presses to each lifecycle callback still reachable through its weak references. When the
 * view is destroyed, it asks those callbacks to free their resources, drops the references and
 * tells the created-listener before the framework tears down.
 */
package com.zenderio.toolkit.kotlin.UI.BaseClasses

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zenderio.toolkit.kotlin.LifecycleCallbackAdapter
import com.zenderio.toolkit.kotlin.LifecycleCallbacks
import com.zenderio.toolkit.kotlin.OnFragmentCreatedListener
import com.zenderio.toolkit.kotlin.Utils.permissions.PermissionDelegate

import java.lang.ref.WeakReference

open class BaseFragment : Fragment(), LifecycleCallbackAdapter, PermissionDelegate {

  protected var mRootView: View? = null

  var fragmentCreatedListener: OnFragmentCreatedListener? = null

  /**
   * Replaced as a whole list rather than changed in place, so a reader sees either the old list or
   * the new one.
   */
  @Volatile
  private var lifecycleCallbacks: List<WeakReference<LifecycleCallbacks>> = listOf()

  open fun onCreatedView(container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return null
  }

  override fun clearResources() {
    super<LifecycleCallbackAdapter>.clearResources()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    fragmentCreatedListener?.onFragmentCreated(true)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The view is built only once, and onDestroyView does not reset mRootView, so a recreated view
    // reuses the same instance.
    if (mRootView == null) {
      mRootView = onCreatedView(container, savedInstanceState)
    }
    return mRootView
  }

  open var isViewReady: Boolean = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    isViewReady = true
  }

  override fun onDestroyView() {
    // Callbacks free their resources before their references are cleared, because a cleared
    // reference can no longer reach its callback.
    lifecycleCallbacks.forEach {
      it.get()?.clearResources()
    }
    lifecycleCallbacks.forEach {
      it.clear()
    }
    lifecycleCallbacks = listOf()
    fragmentCreatedListener?.onFragmentDestroyed(this)
    isViewReady = false
    super.onDestroyView()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super<Fragment>.onActivityResult(requestCode, resultCode, data)

    lifecycleCallbacks.forEach {
      it.get()?.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    lifecycleCallbacks.forEach {
      it.get()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return super<Fragment>.onOptionsItemSelected(item)
  }

  override fun onBackPressed(fromView: Int): Boolean {
    super.onBackPressed(fromView)

    if (lifecycleCallbacks.isEmpty()) {
      return false
    }
    // The search stops at the first callback that returns true. For example, with A returning
    // false, B returning true and C after them, C is never asked and the result is true. Collected
    // references count as false.
    return lifecycleCallbacks.firstOrNull {
      it.get()?.onBackPressed(fromView) ?: false
    } != null
  }
}
