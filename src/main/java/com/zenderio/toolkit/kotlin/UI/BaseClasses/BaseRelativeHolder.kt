/*
 * RelativeLayout base that inflates a layout resource into itself.
 */
package com.zenderio.toolkit.kotlin.UI.BaseClasses

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.annotation.LayoutRes

abstract class BaseRelativeHolder(context: Context?, attrs: AttributeSet? = null) :
  RelativeLayout(context!!, attrs) {

  protected fun setView(@LayoutRes layoutId: Int) {
    LayoutInflater.from(context).inflate(layoutId, this, true)
  }
}
