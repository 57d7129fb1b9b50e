package com.zenderio.mia.ui.binding

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

internal class ActivityViewBindingProperty<T : Any>(
    viewBinder: (Any?) -> T
) : LifecycleViewBindingProperty<AppCompatActivity, T>(viewBinder) {
    /**
     * The activity serves as its own lifecycle owner.
     */
    override fun getLifecycleOwner(thisRef: AppCompatActivity): LifecycleOwner = thisRef
}
