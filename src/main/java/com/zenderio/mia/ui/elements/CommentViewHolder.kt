/*
 * Shows one comment as a list row: author name, time, text and avatar (loaded with Picasso), plus
 * a popup menu to edit, delete or open the author's profile. Clicks, edits and deletions are
 * handed to the parent through mListener cast to Listeners.OnEditCommentListener; with no listener
 * set, those actions quietly do nothing. Editing is delegated to the parent's comment input, which
 * calls back with the new text and time. Deleting sends a network request and, once confirmed,
 * asks the listener to remove this row.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementCommentBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelComment
import com.zenderio.mia.net.Network
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.LinearListItem
import com.zenderio.toolkit.kotlin.Utils.extensions.hideKeyboard
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.squareup.picasso.Picasso
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentViewHolder(context: Context, attrs: AttributeSet? = null) : LinearListItem<ObjectModelComment>(context, attrs) {

    /**
     * Declared before the init block, so the binding already exists when init sets the colour and
     * click listeners.
     */
    private val viewBinding = inflateViewBinding(ElementCommentBinding::inflate)

    override fun onClick(v: View) {

    }

    init {
        viewBinding.tvName.setTextColor(GlobalParameters.COLOR_MIA_DEFAULT)
        setLayout()
    }

    /**
     * Missing name or text falls back to an empty string. The closing blockEdit call puts a
     * rebound row back into read mode even if it was being edited.
     */
    override fun onDataReady(data: ObjectModelComment) {
        viewBinding.tvName.text = data.author?.name ?: ""
        viewBinding.tvTime.text = AppClass.getTime(data.timestamp)
        setText(data.text ?: "")

        val ivImage = viewBinding.ivImage
        // The nullable chain is compared with true, so a missing author or image, or an image that
        // fails validate(), shows the placeholder.
        if (data.author?.image?.validate() == true) {
            // If a valid-looking URI still fails to load, the same placeholder drawable is used.
            Picasso.get().load(data.author?.image?.imageUri)
                .error(R.drawable.profile_button).into(ivImage)
        } else {
            Picasso.get().load(R.drawable.profile_button).into(ivImage)
        }
        blockEdit()
    }

    private fun setLayout() {
        viewBinding.menuButton.setOnClickListener { onMenuClick() }
        // Tapping the name or the avatar both open the author, just like the menu's profile item.
        viewBinding.tvName.setOnClickListener {
            (mListener as Listeners.OnEditCommentListener?)?.onListItemClick(this)
        }
        viewBinding.ivImage.setOnClickListener {
            (mListener as Listeners.OnEditCommentListener?)?.onListItemClick(this)
        }
    }

    /**
     * Returns without opening the input when the comment has no id. In the callback, invalid new
     * text restores the stored text. The date string is parsed as a double and truncated, for
     * example "12.7" becomes 12, and anything unparseable becomes 0.
     */
    fun startEdit() {
        mData?.mEditing = true
        val id = mData?.id ?: return
        (mListener as Listeners.OnEditCommentListener?)?.commentInput()?.startEdit(
            mData?.text ?: "",
            id
        ) { newText, date ->
            if(newText.valid()){
                setText(newText ?: "")
            } else {
                setText(mData?.text ?: "")
            }
            date?.let {
                viewBinding.tvTime.text = AppClass.getTime(it.toDoubleOrNull()?.toLong() ?: 0)
            }
        }
    }

    private fun onMenuClick() {
        val popup = PopupMenu(context, viewBinding.menuButton)
        //inflating menu from xml resource
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.comment_action, popup.menu)
        // Edit and delete stay visible only for the user's own comment while commenting is
        // allowed. A null mData counts as not own.
        if (mData?.isMyComment != true || !AppClass.canComment) {
            popup.menu.findItem(R.id.action_delete).isVisible = false
            popup.menu.findItem(R.id.action_edit).isVisible = false
        }
        //adding click listener
        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_edit -> {
                    startEdit()
                    true
                }
                R.id.action_delete -> {
                    // The comment is deleted only on the positive button; any other button just
                    // closes the dialog.
                    AlertDialogHolder.show(
                        context,
                        Enums.AlertDialogCode.DIALOG_DELETE_COMMENT
                    ) {
                        when (it) {
                            Enums.AlertDialogButton.BUTTON_POSITIVE -> {
                                deleteComment()
                            }
                            else -> {}
                        }
                    }
                    true
                }
                R.id.action_profile -> {
                    // Opens the profile only when an author is known, but the click is still
                    // consumed either way.
                    if(mData?.author != null) {
                        (mListener as Listeners.OnEditCommentListener?)?.onListItemClick(this)
                    }
                    true
                }
                else -> {
                    // Returning false leaves unknown menu items unhandled.
                    false
                }
            }
        }
        //displaying the popup
        popup.show()
    }

    private fun deleteComment(){
        showProgress()
        // A missing post id or comment id is sent as an empty string.
        Network.API.deleteComment(
            mData?.mPostID ?: "",
            mData?.id ?: "",
        ).enqueue(object : Callback<BackendResponse<ResponseBody>> {
            // Network.API hands error statuses and error bodies to onFailure, so this is a
            // confirmed deletion.
            override fun onResponse(call: Call<BackendResponse<ResponseBody>>, response: Response<BackendResponse<ResponseBody>>) {
                hideProgress()
                (mListener as Listeners.OnEditCommentListener?)?.onCommentDeleted(this@CommentViewHolder)
            }

            // A transport failure or an error answer lands here. The row stays and the general
            // error dialog is shown.
            override fun onFailure(call: Call<BackendResponse<ResponseBody>>, t: Throwable) {
                hideProgress()
                AlertDialogHolder.show(
                    context,
                    Enums.AlertDialogCode.DIALOG_ERROR_GENERAL, null
                )
            }
        })
    }

    fun showProgress() {

    }

    fun hideProgress() {

    }

    /**
     * Restores read mode: shows the text view, hides the edit field, clears the editing flag,
     * shows the menu button again and hides the keyboard.
     */
    fun blockEdit() {
        viewBinding.tvComment.visibility = View.VISIBLE
        viewBinding.etComment.visibility = View.GONE
        mData?.mEditing = false
        viewBinding.menuButton.visibility = View.VISIBLE
        viewBinding.tvComment.hideKeyboard()
    }

    fun setText(text: String) {
        viewBinding.tvComment.text = text
    }
}
