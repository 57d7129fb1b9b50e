/*
 * Draws a progress ring as a custom View. Each of min, max and progress redraws the view when set,
 * and onDraw turns the three into a sweep angle on every frame. Both paints are built once at
 * construction from the theme accent and share one stroke width, so strokeWidth has to be declared
 * before them. setProgressWithAnimation drives the progress setter by name through ObjectAnimator,
 * so that property must keep its name and its setter.
 */
package com.zenderio.toolkit.kotlin.UI.elements

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * A ring showing [progress] between [min] and [max], drawn clockwise from the top in the theme's
 * accent colour over a faint track.
 */
class SimpleCircularProgress(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var min: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var max: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * It must stay above the paints, because ringPaint reads it while the object is being built.
     * For example, 8 dp at density 2 gives 16 px.
     */
    private val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
    private val progressPaint = ringPaint(accentColor())
    private val trackPaint = ringPaint(accentColor()).apply { alpha = 0x33 }
    private val oval = RectF()

    /**
     * Animates from the current progress to [progress] over [duration] milliseconds.
     */
    fun setProgressWithAnimation(progress: Float, duration: Long) {
        ObjectAnimator.ofFloat(this, "progress", this.progress, progress).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on the oval's edge, so an inset of half its width keeps the whole
        // ring inside the square.
        val inset = strokeWidth / 2
        val size = kotlin.math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset)
        canvas.drawOval(oval, trackPaint)
        val range = (max - min).toFloat()
        // When the range is zero or less, only the track is drawn, which also avoids a division by
        // zero.
        if (range > 0) {
            // Values outside the range are clamped. For example, min 0, max 200 and progress 50
            // give 0.25, so the sweep is 90 degrees; progress 250 gives a full 360.
            val sweep = 360f * ((progress - min) / range).coerceIn(0f, 1f)
            canvas.drawArc(oval, -90f, sweep, false, progressPaint)
        }
    }

    private fun ringPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@SimpleCircularProgress.strokeWidth
        strokeCap = Paint.Cap.ROUND
        this.color = color
    }

    private fun accentColor(): Int {
        val value = TypedValue()
        // When the theme defines no accent, the ring falls back to dark grey.
        return if (context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)) value.data else Color.DKGRAY
    }
}
