/*
 * Loads WebViewData, set beforehand with setDataToLoad, into the web view as inline content or as
 * a URL once the view exists.
 */
package com.zenderio.mia.ui.fragments

import android.os.Bundle
import android.view.View
import com.zenderio.mia.databinding.FragmentWebviewEmptyBinding

class EmptyWebViewFragment : GlobalFragment<FragmentWebviewEmptyBinding>(FragmentWebviewEmptyBinding::inflate) {

    /**
     * Read only in onViewCreated, so data set afterwards is not loaded.
     */
    private var mData: WebViewData? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mData?.let { data ->
            if (data.dataType == WebViewDataType.CONTENT)
                // Null data loads an empty string; other data types load nothing.
                viewBinding.webView.loadData(data.data ?: "")
            else if (data.dataType == WebViewDataType.URL)
                viewBinding.webView.loadUrl(data.data ?: "")
        }
    }

    fun setDataToLoad(data: WebViewData?) {
        mData = data
    }
}
