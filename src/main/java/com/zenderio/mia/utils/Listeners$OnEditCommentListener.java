package com.zenderio.mia.utils;

import com.zenderio.mia.models.ObjectModelComment;
import com.zenderio.mia.ui.elements.CommentViewHolder;
import com.zenderio.mia.ui.elements.CommentsInputHolder;
import com.zenderio.toolkit.kotlin.GlobalListItemListener;

/**
 * Comment host contract: exposes the shared comment input and reports comments deleted or added.
 */
public interface Listeners$OnEditCommentListener extends GlobalListItemListener {

    CommentsInputHolder commentInput();

    void onCommentDeleted(CommentViewHolder holder);

    void onCommentAdded(ObjectModelComment commentObj);

}
