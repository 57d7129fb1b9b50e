package com.zenderio.mia.utils

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

// inflates the binding with this group as parent, attached to it
fun <T : ViewBinding> ViewGroup.inflateViewBinding(
    viewBindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) -> T
): T {
    val inflater = LayoutInflater.from(context)
    return viewBindingInflater(inflater, this, true)
}
