/*
 * Lists the comments of one post and pages more in from the network. Setting mPostID loads the
 * next page, as does pressing the load-more button. Each comment becomes a CommentViewHolder whose
 * listener is this holder. Row clicks and requests for the comment input are forwarded to
 * mClickedListener, while deletions and new comments are handled here by removing or inserting
 * child views. Removed rows fade and shrink through a layout transition.
 */
package com.zenderio.mia.ui.elements

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.zenderio.mia.databinding.CommentsLayoutBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelComment
import com.zenderio.mia.models.PaginationData
import com.zenderio.mia.net.Network
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseRelativeHolder
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.zenderio.toolkit.kotlin.Utils.extensions.wait
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentsHolder(context: Context, attrs: AttributeSet? = null) :
    BaseRelativeHolder(context, attrs), Listeners.OnEditCommentListener {

    private val viewBinding = inflateViewBinding(CommentsLayoutBinding::inflate)

    /**
     * Appends rows in the order given and stamps each comment with the current post id, which the
     * row later uses for deletion.
     */
    fun populateComments(comments: List<ObjectModelComment>) {
        comments.forEach {
            it.mPostID = mPostID
            viewBinding.commentHolder.addView(getCommentView(it))
        }
    }

    private fun getCommentView(comment: ObjectModelComment): CommentViewHolder {
        return CommentViewHolder(context).also {
            it.mListener = this
            it.mData = comment
        }
    }

    /**
     * Replaced wholesale by the server's pagination metadata after each response that carries it.
     */
    var paginationData: PaginationData = PaginationData(0, 0, 10, 0, 1)

    /**
     * Every assignment starts a load of the next page. paginationData is not reset here, so
     * switching to another post continues from the old page count.
     */
    var mPostID: String? = null
        set(value) {
            field = value
            loadMoreComments()
        }
    var mClickedListener: Listeners.OnEditCommentListener? = null

    private fun loadMoreComments() {
        showProgress()
        // A null currentPage counts as 0, so the first request asks for page 1. After page 2 has
        // been loaded, the next request asks for page 3.
        Network.API.getComments((mPostID) ?: "", (paginationData.currentPage ?: 0) + 1)
            .enqueue(object : Callback<BackendResponse<List<ObjectModelComment>>> {
                override fun onResponse(
                    call: Call<BackendResponse<List<ObjectModelComment>>>?,
                    response: Response<BackendResponse<List<ObjectModelComment>>>?
                ) {
                    // Results are applied only after wait(200), and hideProgress makes the
                    // load-more button visible again before the pagination check.
                    wait(200) {
                        hideProgress()
                        val responseBody = response?.body()
                        responseBody?.data?.let {
                            populateComments(it)
                        }
                        responseBody?.metadata?.pagination?.let {
                            paginationData = it
                        }
                        // Hides the bottom control once currentPage equals totalPages (for example
                        // page 3 of 3), or when a middle page comes back with no valid data.
                        if (paginationData.currentPage != paginationData.totalPages) {
                            if (!responseBody?.data.valid()) {
                                viewBinding.commentBottomControl.visibility = View.GONE
                            }
                        } else {
                            viewBinding.commentBottomControl.visibility = View.GONE
                        }
                    }
                }

                // Only the spinner is hidden, so the button stays available to retry.
                override fun onFailure(call: Call<BackendResponse<List<ObjectModelComment>>>?, t: Throwable?) {
                    hideProgress()
                }
            })
    }

    /**
     * The animator has no target of its own; the layout transition applies it to each view as it
     * is removed. Rows fade and shrink toward their top edge (pivotY 0) over 300 ms at a linear
     * rate.
     */
    init {
        val linearInterpolator: Interpolator = LinearInterpolator()
        val fadeOut: PropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val shrinkX: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f)
        val shrinkY: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        val pivotTop: PropertyValuesHolder = PropertyValuesHolder.ofFloat("pivotY", 0f)
        val disappearingAnim: Animator =
            ObjectAnimator.ofPropertyValuesHolder(null as Any?, fadeOut, shrinkX, shrinkY, pivotTop)
        disappearingAnim.interpolator = linearInterpolator

        val layoutTransition = LayoutTransition()
        layoutTransition.setDuration(300L)
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnim)
        viewBinding.commentHolder.layoutTransition = layoutTransition

        viewBinding.bLoadMore.setOnClickListener {
            loadMoreComments()
        }
    }

    override fun onListItemClick(holder: CommentViewHolder?) {
        mClickedListener?.onListItemClick(holder)
    }

    override fun onCommentDeleted(holder: CommentViewHolder?) {
        // The removal runs the disappearing animation set up in init.
        holder?.let { viewBinding.commentHolder.removeView(it) }
    }

    override fun onCommentAdded(comment: ObjectModelComment?) {
        comment?.let {
            // Index 0 puts a newly posted comment at the top, above the rows loaded so far.
            viewBinding.commentHolder.addView(getCommentView(it), 0)
        }
    }

    override fun commentInput(): CommentsInputHolder? {
        // Returns null when there is no outer listener, and then the row's startEdit opens no
        // input.
        return mClickedListener?.commentInput()
    }

    fun showProgress() {
        viewBinding.progressHolder.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the button's space while loading.
        viewBinding.bLoadMore.visibility = View.INVISIBLE
    }

    fun hideProgress() {
        viewBinding.progressHolder.visibility = View.GONE
        viewBinding.bLoadMore.visibility = View.VISIBLE
    }
}
