package com.zenderio.mia.utils;

import com.zenderio.mia.ui.fragments.WebViewData;

/**
 * Asks the host to open the terms screen with the given web view data.
 */
public interface Listeners$OnWebViewOpenListener {

    void openTermsFragment(WebViewData webViewData);

}
