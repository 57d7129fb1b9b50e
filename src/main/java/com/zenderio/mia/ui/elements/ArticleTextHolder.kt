/*
 * Fills an article text element by loading a model's HTML into a web view, and hides the web view
 * for gallery items. The old text and title views are hidden first. For coloured items whose
 * colour is not bright, the HTML is wrapped in a white font tag. Link colours are then contrasted
 * against the item background and the category colour before the HTML is loaded.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.zenderio.mia.data.Enums
import com.zenderio.mia.databinding.ElementTextviewPlainBinding
import com.zenderio.mia.models.ObjectModelArticleHtml
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.mia.utils.isColorBright

class ArticleTextHolder(
    context: Context,
    attributeSet: AttributeSet? = null,
) : GlobalElementHolder(context, attributeSet) {
    override val viewBinding: ElementTextviewPlainBinding = inflateViewBinding(ElementTextviewPlainBinding::inflate)

    fun setArticleTextModel(htmlItem: ObjectModelArticleHtml, categoryColor: Int) {
        // These views are nullable in the binding; the web view is the one that shows content
        // here.
        viewBinding.tvArticleElementText?.visibility = View.GONE
        viewBinding.tvArticleElementTitle?.visibility = View.GONE
        viewBinding.webView.visibility = View.VISIBLE

        if (htmlItem.itemType == Enums.ArticleItemType.ARTICLE_ITEM_GALLERY) {
            viewBinding.webView.visibility = View.GONE
            return
        }
        if (htmlItem.isWithColor) {
            //if saved color is dark, set text to white
            if (!htmlItem.color.isColorBright()) {
                htmlItem.htmlText = "<font color='white'>${htmlItem.htmlText}</font>"
            }
        }

        viewBinding.webView.setLinkColorContrast(htmlItem.backgroundColor(), categoryColor)
        viewBinding.webView.loadData(htmlItem.htmlText)
    }
}
