package com.zenderio.mia.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

import com.zenderio.mia.application.AppClass
import com.zenderio.mia.application.SessionManager
import com.zenderio.mia.data.Config
import com.zenderio.toolkit.kotlin.Utils.extensions.md5
import com.zenderio.toolkit.kotlin.Utils.extensions.screenHeightPixels
import com.zenderio.toolkit.kotlin.Utils.extensions.screenWidthPixels

import java.security.NoSuchAlgorithmException

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

val deviceID: String = AppClass.deviceID

val sessionManager: SessionManager = AppClass.sessionManager

val config: Config
    get() = AppClass.config

fun Int.isColorBright() =
    (1 - ((0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this)) / 255)) < 0.2

/**
 * @param addAlpha pass false if you don't need the hex alpha
 */
fun Int.toHexString(addAlpha: Boolean = true): String = try {
    var res = "%08x".format(this)
    if (!addAlpha) { // remove alpha
        res = when (res.length) {
            4 -> res.substring(1)
            8 -> res.substring(2)
            else -> res
        }
    }
    "#$res"
} catch (e: Exception) {
    LogUtil.log("COLOR set Exception", e.message)
    "#000000"
}

val screenWidthPixelsLazy by lazy { screenWidthPixels }
val screenHeightPixelsLazy by lazy { screenHeightPixels }

val loginPassword: String
    @Throws(NoSuchAlgorithmException::class)
    get() {
        val isFolding = FoldableUtil.INSTANCE.isFoldable()
        if (isFolding) {
            LogUtil.log("detected foldable device, using fallback screen size values")
        }
        return (
            deviceID +
                (if (isFolding) 1 else screenWidthPixels) +
                (if (isFolding) 1 else screenHeightPixels)
        ).md5()
    }

/**
 * Fades the view in to [finalAlpha]; if [scale] is given and the view is not visible yet,
 * it starts at [scale] times its size and overshoots back to its original scale.
 * [interpolatorFactor] makes the fade decelerate by that factor.
 */
fun View.fadeIn(
    finalAlpha: Float = 1f,
    duration: Long = 400,
    scale: Float? = null,
    interpolatorFactor: Float? = null,
    onFinished: (() -> Unit)? = null
) {
    // original scale is restored once the animation ends or is cancelled
    val originScaleX = scaleX
    val originScaleY = scaleY
    val animation = animate()
        .alpha(finalAlpha)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                scaleX = originScaleX;scaleY = originScaleY;alpha = finalAlpha
                onFinished?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                scaleX = originScaleX;scaleY = originScaleY;alpha = finalAlpha
            }
        })
    interpolatorFactor?.let { animation.setInterpolator(DecelerateInterpolator(it)) }
    // menime scale len ak chceme prejst na visibility
    if (scale != null && visibility != View.VISIBLE) {
        // nachystame scale pre animaciu
        scaleX *= scale
        scaleY *= scale
        // animujeme znova na povodnu scale
        animation
            .scaleX(originScaleX)
            .scaleY(originScaleY)
            .setInterpolator(OvershootInterpolator())
    }
    if (visibility != View.VISIBLE) {
        this.alpha = 0f
        visibility = View.VISIBLE
    }
    animation.start()
}

/**
 * Fades the view out to [finalAlpha] and hides it; if [scale] is given, the view is
 * scaled by that factor during the animation. [interpolatorFactor] makes the fade accelerate
 * by that factor.
 */
fun View.fadeOut(
    toGone: Boolean = true,
    finalAlpha: Float = 0f,
    duration: Long = 300,
    scale: Float? = null,
    interpolatorFactor: Float? = null,
    onFinished: (() -> Unit)? = null
) {
    // original scale is restored once the animation ends or is cancelled
    val originScaleX = scaleX
    val originScaleY = scaleY
    val animation = animate()
        .alpha(finalAlpha)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = when (toGone) {
                    true -> View.GONE
                    false -> View.INVISIBLE
                }
                scaleX = originScaleX;scaleY = originScaleY;alpha = finalAlpha
                onFinished?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                scaleX = originScaleX;scaleY = originScaleY;alpha = finalAlpha
            }
        })
    interpolatorFactor?.let { animation.setInterpolator(AccelerateInterpolator(it)) }
    scale?.let {
        animation
            .scaleX(scaleX * it)
            .scaleY(scaleY * it)
    }
    animation.start()
}

fun Int.isLinkColorDark(bgColor: Int): Boolean {
    val brightness = 1 - ((0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this)) / 255)
    val textColor = if (brightness < 0.5) Color.BLACK else Color.WHITE
    val contrastRatio = calculateContrast(bgColor, textColor)
    return contrastRatio >= 4.5
}

private fun calculateContrast(color1: Int, color2: Int): Double {
    val luminance1 = calculateLuminance(color1)
    val luminance2 = calculateLuminance(color2)

    return (max(luminance1, luminance2) + 0.05) / (min(luminance1, luminance2) + 0.05)
}

private fun calculateLuminance(color: Int): Double {
    fun getChannel(channel: Int): Double {
        val normalized = channel / 255.0
        return if (normalized <= 0.03928) {
            normalized / 12.92
        } else {
            ((normalized + 0.055) / 1.055).pow(2.4)
        }
    }

    val r = getChannel(Color.red(color))
    val g = getChannel(Color.green(color))
    val b = getChannel(Color.blue(color))
    return 0.2126 * r + 0.7152 * g + 0.0722 * b
}

/**
 * @param factor 0f = black, 1f = no change; ~0.6f is mild, ~0.3f is strong dim
 */
fun Int.dimColor(factor: Float): Int {
    val a = Color.alpha(this)
    val r = (Color.red(this) * factor).toInt()
    val g = (Color.green(this) * factor).toInt()
    val b = (Color.blue(this) * factor).toInt()
    return Color.argb(a, r, g, b)
}

fun Int.isDimColor(): Boolean {
    val hsv = FloatArray(3)
    Color.RGBToHSV(Color.red(this), Color.green(this), Color.blue(this), hsv)
    val brightness = hsv[2]
    return brightness < 0.5f
}
