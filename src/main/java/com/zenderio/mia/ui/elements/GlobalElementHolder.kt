package com.zenderio.mia.ui.elements

import android.content.Context
import android.util.AttributeSet

import androidx.viewbinding.ViewBinding

import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseLinearHolder

/**
 * Base for custom layouts that expose their generated view binding through viewBinding.
 */
abstract class GlobalElementHolder : BaseLinearHolder {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    abstract val viewBinding: ViewBinding
}
