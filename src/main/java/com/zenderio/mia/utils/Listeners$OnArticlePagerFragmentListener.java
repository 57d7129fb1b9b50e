package com.zenderio.mia.utils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.zenderio.mia.models.ObjectModelArticleHtml;
import com.zenderio.mia.models.ObjectModelMedia;
import com.zenderio.mia.models.ObjectModelUserProfile;
import com.zenderio.mia.ui.elements.CommentsInputHolder;
import com.zenderio.toolkit.kotlin.GlobalListItemListener;

import java.util.List;

/**
 * Host contract for article pager fragments: supplies the fragment manager and shared comment
 * input, and receives comment user, deep link, media and enlarge-image clicks.
 */
public interface Listeners$OnArticlePagerFragmentListener extends GlobalListItemListener {

    FragmentManager getSupportFragmentManager();

    CommentsInputHolder getCommentInput();

    void onCommentUserClicked(ObjectModelUserProfile userObject);

    void onDeeplinkItemClicked(ObjectModelArticleHtml selectedText);

    void onMediaItemClicked(ObjectModelMedia galleryModel);

    void onEnlargeImageClicked(List enlargedImages, int selectedImage);

    void onFragmentResume(Toolbar toolbar);

}
