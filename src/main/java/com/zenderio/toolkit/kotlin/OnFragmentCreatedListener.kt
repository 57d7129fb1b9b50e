package com.zenderio.toolkit.kotlin

import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseFragment

/**
 * Host side of a [BaseFragment]: told when the fragment's activity is created and when its view is
 * destroyed.
 */
interface OnFragmentCreatedListener {
    fun onFragmentCreated(created: Boolean)
    fun onFragmentDestroyed(fragment: BaseFragment)
}
