/*
 * View helpers for hiding the soft keyboard, changing visibility only when it differs, and tinting
 * backgrounds. The Activity and Fragment variants forward to the focused view, so nothing happens
 * without focus or an attached activity.
 */
package com.zenderio.toolkit.kotlin.Utils.extensions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.TintableBackgroundView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

fun View.hideKeyboard() {
    val inputMethodManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

    inputMethodManager?.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * Hides the keyboard of the view that has the focus, if any.
 */
fun Activity.hideKeyboard() {
    currentFocus?.hideKeyboard()
}

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

fun View.makeGone() {
    // Writing visibility only on change skips a redundant set call.
    if (this.visibility != View.GONE)
        this.visibility = View.GONE
}

fun View.makeVisible() {
    if (this.visibility != View.VISIBLE)
        this.visibility = View.VISIBLE
}

fun TintableBackgroundView.backgrountTintColor(color: Int, context: Context = applicationContext) {
    (this as? View)?.let {
        // The tint is applied only when the receiver is a View; a colour int is expected here,
        // which backgrountTintRes resolves from a resource id first.
        ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(color))
    }
}

fun TintableBackgroundView.backgrountTintRes(@ColorRes colorRes: Int, context: Context) {
    backgrountTintColor(ContextCompat.getColor(context, colorRes))
}
