package com.zenderio.mia.ui.elements

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenderio.mia.R
import com.zenderio.mia.databinding.ElementEmptyStateBinding
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseRelativeHolder
import com.zenderio.toolkit.kotlin.UI.BaseClasses.ItemViewType
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitDelegationAdapter
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.squareup.picasso.Picasso

class EmptyStateHolder(context: Context, attrs: AttributeSet?) : BaseRelativeHolder(context, attrs) {

    // region: Basics


    private val viewBinding = inflateViewBinding(ElementEmptyStateBinding::inflate)

    // endregion

    // region: Setting up the layout

    init {

        // region: Recognition of custom parameters

        if (attrs != null) {
            // The typed array must be recycled after the reads below.
            val mArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateHolder, 0, 0)

            setIcon(mArray.getDrawable(R.styleable.EmptyStateHolder_emptyStateIcon))
            // A missing text attribute yields null, which setText turns into an empty string.
            setText(mArray.getString(R.styleable.EmptyStateHolder_emptyStateText))

            // The array must not be read after recycling.
            mArray.recycle()
        }

        // endregion

        disablePullToRefresh()
    }

    // endregion

    // region: Public properties

    /** Sets a [Drawable] as the image source for the holder's [ImageView].**/
    fun setIcon(mDrawable: Drawable?) {
        // A null drawable clears the image.
        viewBinding.ivEmptyState.setImageDrawable(mDrawable)
    }

    /** Sets a resource drawable as the image source for the holder's [ImageView].**/
    fun setIcon(drawableResId: Int) {
        viewBinding.ivEmptyState.setImageResource(drawableResId)
    }

    /**
     * Retrieves the holder's [SwipeRefreshLayout] to customize the way the [EmptyStateHolder] looks for
     * different cases.
     * */
    fun getSwipeToRefreshLayout(): SwipeRefreshLayout {
        return viewBinding.pullToRefreshEmptyState
    }

    /**
     * Loads the contents of the provided path into the holder's [ImageView].
     * */
    fun setIcon(resourcePath: String?) {
        // A null or invalid path leaves the current image in place instead of clearing it.
        if (resourcePath.valid()) {
            Picasso.get().load(resourcePath).into(viewBinding.ivEmptyState)
        }
    }

    /** Sets a string resource as the descriptive text of the [ImageView]**/
    fun setText(mText: Int) {
        viewBinding.tvEmptyState.setText(mText)
    }

    /** Sets a string value as the descriptive text of the [ImageView]**/
    fun setText(mText: String?) {
        // Null clears the text rather than showing "null".
        viewBinding.tvEmptyState.text = mText ?: ""
    }

    /**
     * Sets the holder as visible setting a pull-to-refresh completion closure.
     * */
    fun show(onRefresh: (() -> Unit)? = null) {
        // A null callback turns pull-to-refresh off, so each show call sets both visibility and
        // refresh state.
        visibility = View.VISIBLE

        if (onRefresh != null) {
            // Passing a callback replaces any earlier listener.
            enablePulLToRefresh(onRefresh)
        } else {
            disablePullToRefresh()
        }
    }

    /**
     * Hides the [EmptyStateHolder] assuring it's also not pull-to-refresh enabled.
     * */
    fun hide() {
        // GONE rather than INVISIBLE, so the holder takes no layout space.
        visibility = View.GONE

        disablePullToRefresh()
    }

    fun disablePullToRefresh() {
        // Stops any running spinner before the listener is removed, so it cannot stay stuck
        // spinning.
        viewBinding.pullToRefreshEmptyState.isRefreshing = false
        viewBinding.pullToRefreshEmptyState.setOnRefreshListener(null)
        viewBinding.pullToRefreshEmptyState.visibility = View.GONE

        // region: Adapter

        viewBinding.rvDummyList.adapter = null

        // endregion
    }

    /**
     * Programmatically enables the accessor to pull-to-refresh logic increasing the hierarchy of the
     * holder view object.
     * */
    fun enablePulLToRefresh(onRefresh: (() -> Unit)?) {

        // region: Trick for SwipeRefreshLayout requirements

        // Adapter decoy helps the layout to guess there's scrollable content.
        viewBinding.rvDummyList.adapter = ToolkitDelegationAdapter(mutableListOf(object : ItemViewType {}))

        // endregion

        viewBinding.pullToRefreshEmptyState.visibility = View.VISIBLE
        // Clears a spinner left over from an earlier enable.
        viewBinding.pullToRefreshEmptyState.isRefreshing = false
        // After a pull, the spinner keeps running until the caller sets isRefreshing to false
        // through getSwipeToRefreshLayout.
        viewBinding.pullToRefreshEmptyState.setOnRefreshListener {
            onRefresh?.invoke()
        }
    }

    /**
     * Evaluates the internal visibility property for this [EmptyStateHolder].
     * */
    fun isVisible(): Boolean {
        // Only VISIBLE counts; INVISIBLE and GONE both return false, and parent visibility is not
        // considered.
        return visibility == View.VISIBLE
    }

    // endregion
}
