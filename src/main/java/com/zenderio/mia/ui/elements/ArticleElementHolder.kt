/*
 * Wraps one article HTML block in a container with top and bottom divider lines. addElements
 * builds an ArticleTextHolder for the block and adds it to the inner container. It then picks the
 * background and divider colors from the block's color and the article menu color. The overridden
 * background setters paint the inner container, not this view itself.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.graphics.Color
import androidx.core.view.isVisible
import com.zenderio.mia.databinding.ArticleElementsHolderBinding
import com.zenderio.mia.models.ObjectModelArticleHtml
import com.zenderio.mia.utils.inflateViewBinding

class ArticleElementHolder(context: Context) : GlobalElementHolder(context) {

    internal var context: Context = context
    override val viewBinding = inflateViewBinding(ArticleElementsHolderBinding::inflate)


    fun setDividerTopVisible(visible: Boolean) {
        viewBinding.dividerTop.isVisible = visible
    }

    fun setDividerBottomVisible(visible: Boolean) {
        viewBinding.dividerBottom.isVisible = visible
    }

    /**
     * A colored block whose color equals the menu color gets white dividers so they stay visible,
     * and every other case uses the menu color. For example, a red block with a red menu gets
     * white, while a blue block with a red menu gets red.
     */
    fun addElements(htmlItem: ObjectModelArticleHtml, articleMenuColor: Int) {
        val textHolder = ArticleTextHolder(context)
        textHolder.setArticleTextModel(htmlItem, articleMenuColor)
        viewBinding.articleElementsHolder.addView(textHolder)
        if (htmlItem.isWithColor) {
            setBackgroundColor(htmlItem.color)
            if (htmlItem.color == articleMenuColor)
                setDividerColor(Color.WHITE)
            else
                setDividerColor(articleMenuColor)
        } else
            setDividerColor(articleMenuColor)
        setDividerBottomVisible(true)
        setDividerTopVisible(false)
    }

    override fun setBackgroundColor(color: Int) {
        viewBinding.articleElementsHolder.setBackgroundColor(color)
    }

    override fun setBackgroundResource(resId: Int) {
        viewBinding.articleElementsHolder.setBackgroundResource(resId)
    }

    /**
     * Both dividers are colored even when one is hidden, so a later visibility toggle shows the
     * chosen color.
     */
    fun setDividerColor(color: Int) {
        viewBinding.dividerBottom.setBackgroundColor(color)
        viewBinding.dividerTop.setBackgroundColor(color)
    }

}
