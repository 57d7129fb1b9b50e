package com.zenderio.toolkit.kotlin.UI.BaseClasses

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A wrapper layout around a child layout, inflates the layout in itself.
 */
abstract class BaseConstraintHolder(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context!!, attrs) {

    /**
     * Attaches to this holder, so each call adds another copy of the layout as children.
     */
    protected fun setView(@LayoutRes layout: Int) {
        LayoutInflater.from(context).inflate(layout, this, true)
    }
}
