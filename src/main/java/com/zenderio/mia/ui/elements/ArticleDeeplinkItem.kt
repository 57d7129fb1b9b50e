/*
 * Shows an article's deep-link block, which has a title, an optional info line, an open button
 * tinted with the default app color, and an image. setContent fills every view from one
 * ObjectModelArticleHtml and keeps that model in data. The image is loaded from linkImage when it
 * validates; otherwise a bundled icon is chosen by linkType.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import androidx.core.view.isGone
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ArticleElementDeeplinkBinding
import com.zenderio.mia.models.ObjectModelArticleHtml
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.Utils.extensions.backgrountTintColor
import com.squareup.picasso.Picasso

class ArticleDeeplinkItem(context: Context) : GlobalElementHolder(context) {
    override val viewBinding: ArticleElementDeeplinkBinding =
        inflateViewBinding(ArticleElementDeeplinkBinding::inflate)
    var data: ObjectModelArticleHtml? = null

    fun setContent(data: ObjectModelArticleHtml) {
        this.data = data
        viewBinding.tvDeeplinkTitle.text = data.titleDeeplink.orEmpty()
        // The info line is hidden when linkExtra is null, empty or only whitespace, so no blank
        // row takes up space.
        viewBinding.tvDeeplinkInfo.isGone = data.linkExtra.isNullOrBlank()
        viewBinding.tvDeeplinkInfo.text = data.linkExtra.orEmpty()

        viewBinding.bDeeplinkOpen.backgrountTintColor(GlobalParameters.COLOR_MIA_DEFAULT)

        // The == true check treats a null linkImage the same as one that fails validate, so both
        // fall through to the type icon.
        if (data.linkImage?.validate() == true) {
            Picasso.get()
                .load(data.linkImage?.imageUri)
                .into(viewBinding.ivDeeplinkImage)
        }else {
            // Only SURVEY and QUIZ have their own icon, and every other value gets the post icon.
            when(data.linkType){
                Enums.PushNotificationType.SURVEY -> viewBinding.ivDeeplinkImage.setImageResource(R.drawable.ic_article_deeplink_type_survey)
                Enums.PushNotificationType.QUIZ -> viewBinding.ivDeeplinkImage.setImageResource(R.drawable.ic_article_deeplink_type_quiz)
                else -> viewBinding.ivDeeplinkImage.setImageResource(R.drawable.ic_article_deeplink_type_post)
            }
        }
    }
}
