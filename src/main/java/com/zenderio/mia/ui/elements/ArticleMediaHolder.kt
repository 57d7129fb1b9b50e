/*
 * Shows a list of media items in a RecyclerView under an optional headline, and hands each tap on
 * an item back through the onClick callback given at construction. The init block builds a single
 * adapter whose only factory makes MediaViewHolder rows wired to onClick. setContent then stores
 * the list, submits it to that adapter and attaches the adapter to the view.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.zenderio.mia.databinding.ArticleElementMediaBinding
import com.zenderio.mia.models.ObjectModelMedia
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.simplerv.RvItemAbstractFactory
import com.zenderio.toolkit.kotlin.UI.simplerv.SimpleRvAdapter
import com.zenderio.toolkit.kotlin.UI.simplerv.TypedViewHolder
import com.zenderio.toolkit.kotlin.UI.simplerv.withClickActionData

class ArticleMediaHolder(
    context: Context,
    private val onClick:(media:ObjectModelMedia)->Unit
) : GlobalElementHolder(context) {

    override val viewBinding : ArticleElementMediaBinding = inflateViewBinding(ArticleElementMediaBinding::inflate)
    private val mediaAdapter : SimpleRvAdapter
    var data : List<ObjectModelMedia>? = null

    init {
        mediaAdapter = SimpleRvAdapter().apply {
            // The factory is keyed to ObjectModelMedia::class.java, and each row it builds is
            // passed through withClickActionData with onClick.
            factories.add(object : RvItemAbstractFactory(ObjectModelMedia::class.java) {
                override fun buildViewHolder(parent: ViewGroup): TypedViewHolder<*> {
                    return MediaViewHolder(parent).withClickActionData(onClick)
                }
            })
        }
    }


    fun setContent(items: List<ObjectModelMedia>, headline: String?) {
        data = items
        mediaAdapter.submitList(items)
        viewBinding.rvMediaElement.adapter = mediaAdapter
        // Only null hides the headline view; any non-null value, even an empty string, is shown.
        if (headline == null) {
            viewBinding.tvMediaElementHeadline.visibility = View.GONE
        } else {
            viewBinding.tvMediaElementHeadline.visibility = View.VISIBLE
            viewBinding.tvMediaElementHeadline.text = headline
        }
    }
}
