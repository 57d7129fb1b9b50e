/*
 * Inflates the chat search layout into a ConstraintLayout and exposes its SearchView, read from
 * the binding on each access, so callers never touch the binding directly.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenderio.mia.databinding.ElementChatSearchBinding
import com.zenderio.mia.utils.inflateViewBinding

class ChatSearchView(context: Context) : ConstraintLayout(context) {
    private val viewBinding = inflateViewBinding(ElementChatSearchBinding::inflate)

    val searchView: SearchView get() = viewBinding.svSearchView
}
