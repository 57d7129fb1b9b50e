/*
 * LinearLayout base whose subclasses fill themselves from a layout resource by calling setView.
 */
package com.zenderio.toolkit.kotlin.UI.BaseClasses

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.LayoutRes

/**
 * A null context throws here because of the !!.
 */
abstract class BaseLinearHolder(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(context!!, attrs) {

    protected fun setView(@LayoutRes layoutId: Int) {
        val inflater = LayoutInflater.from(context)

        // With attachToRoot set to true, the inflated views become children of this layout.
        inflater.inflate(layoutId, this, true)
    }
}
