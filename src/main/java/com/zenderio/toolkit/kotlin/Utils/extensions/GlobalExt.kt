package com.zenderio.toolkit.kotlin.Utils.extensions

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zenderio.toolkit.kotlin.Global.Constants
import com.zenderio.toolkit.kotlin.Global.ToolkitApp

/**
 * The application context set by ToolkitAppClass.init.
 */
val applicationContext: Context
    get() = ToolkitApp.context

val applicationConstants: Constants
    get() = ToolkitApp.constants

/**
 * Width and height of the display in pixels, from the system's display metrics.
 */
val screenWidthPixels: Int
    get() = Resources.getSystem().displayMetrics.widthPixels

val screenHeightPixels: Int
    get() = Resources.getSystem().displayMetrics.heightPixels

fun getColorFromResource(@ColorRes colorRes: Int): Int = ContextCompat.getColor(applicationContext, colorRes)

/**
 * True when there is a connected active network.
 */
@Suppress("DEPRECATION")
fun Context.isOnline(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return manager?.activeNetworkInfo?.isConnected == true
}

/**
 * Runs [block] on the main thread after [millis] milliseconds.
 */
fun wait(millis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, millis)
}

/**
 * Sets the fragment's arguments from the pairs (see [bundleOf]) and returns the fragment.
 */
fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any>): T {
    arguments = bundleOf(*params)
    return this
}

fun Collection<*>?.valid(): Boolean = this != null && this.isNotEmpty()

fun Array<*>?.valid(): Boolean = this != null && this.isNotEmpty()
