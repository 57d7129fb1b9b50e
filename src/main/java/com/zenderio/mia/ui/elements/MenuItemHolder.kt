/*
 * Builds one category menu row with a label, a colored bar, an optional icon and a badge counting
 * new articles. setData stores the category and colors the bar and badge from its color, or from a
 * default when the category is null. It then refreshes the badge, which compares the current
 * article count with a count kept in config. A tap saves the current count and hands the category
 * to the registered listener.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.MotionEvent
import android.view.View
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementMenuRowBinding
import com.zenderio.mia.models.ObjectModelCategory
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.config
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.mia.utils.isColorBright
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext

class MenuItemHolder(context: Context) : GlobalElementHolder(context){

    override val viewBinding: ElementMenuRowBinding = inflateViewBinding(ElementMenuRowBinding::inflate)
    internal var mMenuItemClickListener: Listeners.OnMenuItemClickListener? = null
    var mMainMenuItemType: ObjectModelCategory? = null


    fun setData(mainMenuItemType: ObjectModelCategory?) {
        mMainMenuItemType = mainMenuItemType
        val color = if(mMainMenuItemType!=null) mMainMenuItemType!!.categoryColor else GlobalParameters.COLOR_MIA_DEFAULT
        viewBinding.tvText.text = mMainMenuItemType?.categoryDisplayName?:""
        viewBinding.verticalColorBar.setBackgroundColor(color)
        setCountBadgeColor(color)
        // The brightness of the category color picks dark text for light badges and white text for
        // dark ones, keeping the count readable.
        if(color.isColorBright()) viewBinding.tvCount.setTextColor(applicationContext.resources.getColor(R.color.textColorDark))
        else viewBinding.tvCount.setTextColor(applicationContext.resources.getColor(R.color.textColorWhite))
        setCounts()

        // The stored count is updated before the listener is notified, so a later setCounts for
        // this category shows no badge until the article count grows again.
        setOnClickListener {
            config.setCategoryArticleCount(mMainMenuItemType?.ID,mMainMenuItemType?.articleCount?:0)
            mMenuItemClickListener?.onMenuItemClick(mMainMenuItemType)
        }
        // The label turns white while pressed and black again on release or cancel. The event then
        // goes to onTouchEvent, so normal click handling still runs.
        setOnTouchListener { _, event ->
         when(event.action){
             MotionEvent.ACTION_DOWN -> viewBinding.tvText.setTextColor(resources.getColor(R.color.backgroundFullWhite))
             MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> viewBinding.tvText.setTextColor(GlobalParameters.COLOR_BLACK)
         }
            super.onTouchEvent(event)
        }
     }

    // Shows how many articles were added since the count was last stored
    fun setCounts() {
        val savedArticleCount = config.getCategoryArticleCount(mMainMenuItemType?.ID)
        // A stored count of zero or less is treated as a first visit: the current count becomes
        // the baseline and no badge is shown.
        if(savedArticleCount > 0){
            val countDiff = (mMainMenuItemType?.articleCount?:0) -
                    config.getCategoryArticleCount(mMainMenuItemType?.ID)
            if(countDiff > 0){
                viewBinding.tvCount.visibility=View.VISIBLE
                // Differences above nine collapse to "9+". For example, a stored count of 12 and a
                // current count of 25 show 9+, while 20 and 25 show 5.
                viewBinding.tvCount.text = if(countDiff>9) "9+" else countDiff.toString()
            }
            else
                viewBinding.tvCount.visibility=View.GONE
        }else{
            config.setCategoryArticleCount(mMainMenuItemType?.ID,mMainMenuItemType?.articleCount?:0)
            viewBinding.tvCount.visibility=View.GONE
        }
    }

    /**
     * Null or UNKNOWN leaves the icon untouched. QUIZ shares the survey icon, and any other known
     * feature gets the article icon.
     */
    private fun setIcon(moduleFeature: Enums.ModuleFeaturesType?) {
        if (moduleFeature != null && moduleFeature != Enums.ModuleFeaturesType.UNKNOWN) {
            when(moduleFeature) {
                Enums.ModuleFeaturesType.VOUCHER-> viewBinding.ivMenuIcon.setImageResource(R.drawable.category_voucher_icon)

                Enums.ModuleFeaturesType.CONTEST-> viewBinding.ivMenuIcon.setImageResource(R.drawable.category_contest_icon)

                Enums.ModuleFeaturesType.SURVEY,Enums.ModuleFeaturesType.QUIZ-> viewBinding.ivMenuIcon.setImageResource(R.drawable.category_survey_icon)

                Enums.ModuleFeaturesType.MOST_READ_ARTICLES-> viewBinding.ivMenuIcon.setImageResource(R.drawable.category_mostread_icon)

                else -> viewBinding.ivMenuIcon.setImageResource(R.drawable.category_article_icon)
            }
        }
    }


    fun setOnMenuItemClickListener(onMenuItemClickListener: Listeners.OnMenuItemClickListener?) {
        mMenuItemClickListener=onMenuItemClickListener
    }

    private fun setCountBadgeColor(color: Int) {
        // mutate() gives this view its own drawable state, so recoloring does not affect other
        // views built from the same background resource.
        val drawable = viewBinding.tvCount.background.mutate()
        if (drawable is ShapeDrawable) {
            drawable.paint.apply {
                this.color=color
            }
        } else if (drawable is GradientDrawable) {
            drawable.setColor(color)
        }
    }

}
