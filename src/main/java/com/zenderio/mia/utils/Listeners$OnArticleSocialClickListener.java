package com.zenderio.mia.utils;

import com.zenderio.mia.data.Enums$ArticleSocialButtons;

/**
 * Receives which article social button was tapped, as an enum value.
 */
public interface Listeners$OnArticleSocialClickListener {

    void onArticleSocialClick(Enums$ArticleSocialButtons socialButton);

}
