/*
 * Supplies the activity itself as the lifecycle owner that the base lifecycle-bound view binding
 * property uses.
 */
package com.zenderio.mia.ui.binding

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

internal class ActivityViewBindingProperty<A : AppCompatActivity, T : Any>(
    viewBinder: (A) -> T
) : LifecycleViewBindingProperty<A, T>(viewBinder) {
    override fun getLifecycleOwner(thisRef: A): LifecycleOwner = thisRef
}
