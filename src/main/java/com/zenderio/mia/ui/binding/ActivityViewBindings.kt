package com.zenderio.mia.ui.binding

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty

/**
 * For an [AppCompatActivity], the first child of the [android.R.id.content] view is used as the root.
 */
fun AppCompatActivity.findRootView(): View {
    // Call only after setContentView; until then the content view has no child at index 0.
    return findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
}

/**
 * Binding of the activity's content view, made by [viewBinder] on first read (after setContentView).
 */
fun <A : AppCompatActivity, T : ViewBinding> A.viewBindings(viewBinder: (View) -> T): ReadOnlyProperty<A, T> =
    ActivityViewBindingProperty { activity: A -> viewBinder(activity.findRootView()) }
