package com.zenderio.mia.utils;

import com.zenderio.mia.models.ObjectModelSubmitArticle;

/**
 * Receives the article model when the submit button is pressed.
 */
public interface Listeners$OnSubmitArticleClickedListener {
    void onSubmitButtonClicked(ObjectModelSubmitArticle articleModel);
}
