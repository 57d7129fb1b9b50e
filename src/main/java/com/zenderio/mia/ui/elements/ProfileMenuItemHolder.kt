/*
 * Shows one row of a profile menu: an icon, a label and an optional count badge, all taken from a
 * ProfileMenuItemType. setMenuItem stores the type and applies its resting colors, which are red
 * for MENU_DELETE_PROFILE and black with no icon filter for every other type. The touch listener
 * reads the stored type to swap colors while a finger is down and to restore them on release.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.zenderio.mia.data.Enums.ProfileMenuItemType
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementProfileMenuItemBinding
import com.zenderio.mia.utils.inflateViewBinding

class ProfileMenuItemHolder(
        context: Context,
        attrs: AttributeSet? = null
) : GlobalElementHolder(context, attrs) {

    override val viewBinding: ElementProfileMenuItemBinding = inflateViewBinding(ElementProfileMenuItemBinding::inflate)
    /**
     * Null until setMenuItem runs; while null, touches style the row like any item other than
     * delete.
     */
    var menuItem: ProfileMenuItemType? = null

    init {
        // Recolors icon and label while the item is pressed
        setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The pressed look is the opposite of the resting look: ordinary items turn
                    // the default color, and the red delete item turns black with its filter
                    // cleared.
                    if (menuItem != ProfileMenuItemType.MENU_DELETE_PROFILE) {
                        viewBinding.ivImage?.setColorFilter(GlobalParameters.COLOR_MIA_DEFAULT, PorterDuff.Mode.SRC_IN)
                        viewBinding.tvDescription?.setTextColor(GlobalParameters.COLOR_MIA_DEFAULT)
                    } else {
                        viewBinding.ivImage?.setColorFilter(null)
                        viewBinding.tvDescription?.setTextColor(GlobalParameters.COLOR_BLACK)
                    }
                }
                // These are the same resting colors that setMenuItem applies, so the row returns
                // to its bound look after a release or a cancelled gesture.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (menuItem == ProfileMenuItemType.MENU_DELETE_PROFILE) {
                        viewBinding.ivImage?.setColorFilter(GlobalParameters.COLOR_MIA_DEFAULT_RED, PorterDuff.Mode.SRC_IN)
                        viewBinding.tvDescription?.setTextColor(GlobalParameters.COLOR_MIA_DEFAULT_RED)
                    } else {
                        viewBinding.ivImage?.setColorFilter(null)
                        viewBinding.tvDescription?.setTextColor(GlobalParameters.COLOR_BLACK)
                    }
                }
            }
            // The view's own touch handling result is returned, so clicks still work after the
            // recoloring.
            super.onTouchEvent(event)
        }
    }

    fun setMenuItem(menuItem: ProfileMenuItemType, count: Int) {
        this.menuItem = menuItem

        if (menuItem == ProfileMenuItemType.MENU_DELETE_PROFILE) {
            viewBinding.ivImage?.setColorFilter(GlobalParameters.COLOR_MIA_DEFAULT_RED, PorterDuff.Mode.SRC_IN)
            viewBinding.tvDescription?.setTextColor(GlobalParameters.COLOR_MIA_DEFAULT_RED)
        } else {
            viewBinding.ivImage?.setColorFilter(null)
            viewBinding.tvDescription?.setTextColor(GlobalParameters.COLOR_BLACK)
        }

        viewBinding.ivImage?.setImageResource(menuItem.iconRes)
        viewBinding.tvDescription?.setText(menuItem.textRes)
        // A negative count hides the badge, and zero still shows "0"; for example, -1 hides it and
        // 3 shows "3" on a badge in the type's countColor.
        if (count >= 0) {
            viewBinding.tvCount?.setText(count.toString())
            setCountColor(menuItem.countColor)
        } else setCountVisible(false)
    }

    /**
     * Only shape and gradient backgrounds are recolored; any other background type is left
     * unchanged.
     */
    private fun setCountColor(color: Int) {
        when (val bg = viewBinding.tvCount?.background) {
            is ShapeDrawable -> bg.paint.color = color
            is GradientDrawable -> bg.setColor(color)
        }
    }

    fun setCountVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE, so the badge keeps its space in the layout.
        viewBinding.tvCount?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}
