/*
 * Draws the image, then strokes a light gray one-dp border over it with a single reused paint.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView with a thin border around its bounds.
 */
class BorderImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        color = Color.LTGRAY
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke straddles its path, so a half-width inset keeps it inside the view: at 2 px,
        // the rect spans 1 to width minus 1.
        val inset = borderPaint.strokeWidth / 2
        canvas.drawRect(inset, inset, width - inset, height - inset, borderPaint)
    }
}
