/*
 * Provides a comment input bar that either posts a new comment on a post or edits an existing one,
 * depending on whether commentEditData is set. At construction, AppClass.canComment decides
 * between the enabled layout and a disabled one, whose overlay checks the flag again on each tap.
 * The send button passes the text to postComment or editComment. Each of these shows progress,
 * calls Network.API asynchronously, and reports the result through mClickedListener or the edit
 * callback. startEdit saves the current draft, loads the comment text and focuses the editor.
 * Losing focus or finishing an edit restores that draft and clears commentEditData. setData should
 * supply the post ID first, because a null ID is sent as an empty string.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementCommentInputBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelComment
import com.zenderio.mia.net.Network
import com.zenderio.mia.utils.AlertDialogs
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseLinearHolder
import com.zenderio.toolkit.kotlin.Utils.extensions.hideKeyboard
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Contains UI element for sending new comments for a post, as well as
 * editing existing comments.
 */
class CommentsInputHolder(context: Context?, attrs: AttributeSet?) : BaseLinearHolder(context, attrs) {

    /**
     * oldText is the draft that was in the editor before editing began, and it is put back when
     * editing ends. editResponse receives the server's new text and timestamp, and either of them
     * may be null.
     */
    data class CommentEditData(val oldText: String, val text: String, val commentID: String, val editResponse: ((new: String?, timestamp: String?) -> Unit))

    /**
     * Non-null while an edit is in progress. Its presence makes the send button edit instead of
     * post.
     */
    var commentEditData: CommentEditData? = null

    private val viewBinding = inflateViewBinding(ElementCommentInputBinding::inflate)

    var mPostID: String? = null
    //Listener for callbacks
    var mClickedListener: Listeners.OnEditCommentListener? = null

    init {
        setLayout()
    }

    private fun setLayout() {
        // Setting any click listener makes the view clickable, so taps on the bar are consumed
        // instead of reaching views behind it.
        setOnClickListener {}

        if (!AppClass.canComment)
            disableCommenting()
        else
            enableCommenting()
    }

    private fun enableCommenting() {
        viewBinding.etCommentInput.isEnabled = true
        viewBinding.bSendComment.isEnabled = true

        viewBinding.viewOverlay.visibility = View.GONE

        viewBinding.bSendComment.setOnClickListener {
            // Only truly empty text is skipped, so text made only of spaces is still sent.
            if(viewBinding.etCommentInput.text.toString().isEmpty())
                return@setOnClickListener

            viewBinding.etCommentInput.hideKeyboard()

            // The text is read again in each branch; null text becomes an empty string.
            if(commentEditData != null) {
                val input = viewBinding.etCommentInput.text?.toString() ?: ""
                editComment(input)
            }
            else {
                val input = viewBinding.etCommentInput.text?.toString() ?: ""
                postComment(input)
            }
        }

        viewBinding.etCommentInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s == null)
                    return
                // The limit is 2000 characters. With 1920 characters, remaining is 80, which shows
                // a red counter. With 1800, remaining is 200, which shows a black counter. With
                // 1700, remaining is 300 and the counter is hidden. Going past 2000 gives a
                // negative number, which also shows red.
                val remaining = 2000 - s.length
                viewBinding.tvCharsCount.text = remaining.toString()
                when {
                    remaining < 100 -> {
                        viewBinding.tvCharsCount.visibility = View.VISIBLE
                        viewBinding.tvCharsCount.setTextColor(GlobalParameters.COLOR_MIA_DEFAULT_RED)
                    }
                    remaining < 250 -> {
                        viewBinding.tvCharsCount.visibility = View.VISIBLE
                        viewBinding.tvCharsCount.setTextColor(GlobalParameters.COLOR_BLACK)
                    }
                    else -> {
                        // INVISIBLE keeps the counter's space in the layout, so hiding it does not
                        // shift the other views.
                        viewBinding.tvCharsCount.visibility = View.INVISIBLE
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Leaving the editor during an edit abandons it: the earlier draft comes back and the bar
        // returns to posting mode.
        viewBinding.etCommentInput.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus && commentEditData != null) {
                viewBinding.etCommentInput.setText(commentEditData?.oldText ?: "")
                commentEditData = null
            }
        }
    }

    private fun disableCommenting() {
        viewBinding.etCommentInput.isEnabled = false
        viewBinding.bSendComment.isEnabled = false

        viewBinding.viewOverlay.visibility = View.VISIBLE

        // Tapping the overlay checks canComment again. If commenting is now allowed, the bar is
        // enabled and the editor focused; otherwise the incomplete-profile dialog appears.
        viewBinding.viewOverlay.setOnClickListener {
            if (AppClass.canComment) {
                enableCommenting()
                focusCommentEditor()
            }
            else
                AlertDialogs.showIncompleteProfileDialog(context)
        }
    }


    /**
     * Send a new comment to the backend and pass the created comment to the listener
     * @param text The comment text
     */
    private fun postComment(text: String) {
        showProgress()

        val request = Network.createPostCommentRequest(text)
        // A null post ID is sent as an empty path value.
        Network.API.postComment(mPostID ?: "", request).enqueue(object : Callback<BackendResponse<ObjectModelComment>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelComment>>, response: Response<BackendResponse<ObjectModelComment>>?) {
                hideProgress()

                // If the response has no body or no data, this is null and the listener is not
                // called, but the input is still cleared below.
                val comment = response?.body()?.data
                // Before the comment reaches the listener, it is marked as the user's own and
                // given the current post ID.
                comment?.isMyComment = true
                comment?.mPostID = mPostID
                comment?.let {
                    mClickedListener?.onCommentAdded(it)
                }

                viewBinding.etCommentInput.setText("")
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelComment>>, t: Throwable) {
                hideProgress()
                // On network failure the typed text stays in the editor, so the user can send it
                // again.
                AlertDialogHolder.show(context, Enums.AlertDialogCode.DIALOG_ERROR_GENERAL, null)
            }
        })
    }

    /**
     * Edit an existing comment, and report the result through the edit callback
     *
     * @param text The updated comment text
     */
    private fun editComment(text: String) {
        showProgress()
        // Kept for the answer, as losing focus meanwhile clears commentEditData.
        val editData = commentEditData

        // The captured editData supplies the comment ID; if it is missing, an empty string is
        // sent.
        Network.API.putEditComment(mPostID ?: "", editData?.commentID ?: "", text).enqueue(object : Callback<BackendResponse<ObjectModelComment>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelComment>>, response: Response<BackendResponse<ObjectModelComment>>) {
                hideProgress()

                // If the body or data is missing, the callback still runs, with null text and
                // timestamp.
                editData?.let {
                    val data = response.body()?.data
                    it.editResponse.invoke(data?.text, data?.mTimestamp)
                }

                // Whatever the outcome of the response, the pre-edit draft is restored and edit
                // mode ends.
                viewBinding.etCommentInput.setText(editData?.oldText ?: "")
                commentEditData = null
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelComment>>, t: Throwable) {
                hideProgress()
                AlertDialogHolder.show(context, Enums.AlertDialogCode.DIALOG_ERROR_GENERAL, null)
            }
        })
    }

    /**
     * Start editing a comment
     *
     * @param text The comment text
     * @param commentID The ID of the comment being edited
     */
    fun startEdit(text: String, commentID: String, editResponse: ((new: String?, timestamp: String?) -> Unit)) {
        // The editor's current content is saved as oldText before the comment text replaces it.
        commentEditData = CommentEditData(viewBinding.etCommentInput.text.toString(), text, commentID, editResponse)
        viewBinding.etCommentInput.setText(text)
        focusCommentEditor()
    }

    private fun focusCommentEditor() {
        // The editor is clicked and asked for focus in both the normal way and the touch way, then
        // the keyboard is shown.
        viewBinding.etCommentInput.performClick()
        viewBinding.etCommentInput.requestFocus()
        viewBinding.etCommentInput.requestFocusFromTouch()
        // The cast is nullable, so a missing input service skips the keyboard. showSoftInput
        // leaves a keyboard that is already open as it is.
        val keyboard = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        keyboard?.showSoftInput(viewBinding.etCommentInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Sets the post that later posts and edits are sent for.
     */
    fun setData(mPostID: String?) {
        this.mPostID = mPostID
    }

    fun showProgress() {
        // VISIBLE and GONE here are the View constants that the holder inherits.
        viewBinding.progressHolder.visibility = VISIBLE
    }

    fun hideProgress() {
        viewBinding.progressHolder.visibility = GONE
    }
}
