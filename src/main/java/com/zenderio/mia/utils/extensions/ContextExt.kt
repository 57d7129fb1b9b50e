package com.zenderio.mia.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The Activity behind this context, found through the context wrappers (e.g. ViewPump's).
 *
 * @throws IllegalStateException if no Activity is behind it
 */
fun Context.findActivity(): Activity {
    var context: Context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("No Activity behind $this")
}
