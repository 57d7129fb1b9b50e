/*
 * Binds one push category row: a title and a switch that reflects and changes whether the user
 * gets that category's notifications. The opt-out is kept as a OneSignal tag, so the switch state
 * and the tag move together.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenderio.mia.databinding.ElementPushCategoryItemBinding
import com.zenderio.mia.models.ObjectModelPushCategory
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.SimpleConstraintListItem
import com.onesignal.OneSignal

import org.json.JSONObject

class PushCategoryItemHolder(context: Context) : SimpleConstraintListItem<ObjectModelPushCategory>(context) {

    private val viewBinding: ElementPushCategoryItemBinding = inflateViewBinding(ElementPushCategoryItemBinding::inflate)

    init {
        // Full width and content height, so each row fills the RecyclerView horizontally.
        val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams = params
    }

    override fun onDataReady(data: ObjectModelPushCategory) {
        viewBinding.tvTitle?.setText(data.name)

        // The old listener is removed first so that setting isChecked for a recycled row does not
        // fire it and send or delete a tag for the newly bound data.
        viewBinding.switchPushCategory.setOnCheckedChangeListener(null)
        // A category with no stored state shows as enabled.
        viewBinding.switchPushCategory?.isChecked = data.isEnabled ?: true

        // Opting out is stored as a tag; enabling the category removes it
        viewBinding.switchPushCategory.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                OneSignal.deleteTag(data.optOutTag)
            } else {
                OneSignal.sendTags(JSONObject().put(data.optOutTag, "1"))
            }
        }
    }
}
