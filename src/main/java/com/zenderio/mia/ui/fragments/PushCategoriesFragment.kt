/*
 * Lists the push categories loaded from the back end in a vertical list, with a progress view
 * shown while loading that becomes a try-again prompt when the load fails.
 */
package com.zenderio.mia.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenderio.mia.databinding.LayoutPushCategoriesBinding
import com.zenderio.mia.models.ObjectModelPushCategory
import com.zenderio.mia.net.Analytics
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.PushCategoryItemHolder
import com.zenderio.toolkit.kotlin.UI.RecyclerView.AbstractAdapterDelegate
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitDelegationAdapter

/**
 * The push categories with a switch each; a switched-off category is stored as its OneSignal
 * opt-out tag by [PushCategoryItemHolder].
 */
class PushCategoriesFragment : GlobalFragment<LayoutPushCategoriesBinding>(LayoutPushCategoriesBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.rvPushCategories.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        loadCategories()
        Analytics.trackScreen("push_categories")
    }

    private fun loadCategories() {
        viewBinding.contentLoadingProgress.show()
        runNetworkCall(Network.API.getPushCategories(), { response ->
            val categories = response?.data
            // A null response or null data counts as a failure, just as the second callback does,
            // so both offer the same retry.
            if (categories != null) {
                viewBinding.contentLoadingProgress.hide()
                // Each successful load sets a new adapter whose only delegate renders
                // ObjectModelPushCategory items as PushCategoryItemHolder rows.
                viewBinding.rvPushCategories.adapter = ToolkitDelegationAdapter(categories)
                    .addDelegate(AbstractAdapterDelegate({ PushCategoryItemHolder(it) }, { it is ObjectModelPushCategory }))
            } else {
                // Try again re-enters loadCategories, which shows the progress again before
                // sending a new request.
                viewBinding.contentLoadingProgress.showTryAgain { loadCategories() }
            }
        }, {
            viewBinding.contentLoadingProgress.showTryAgain { loadCategories() }
        })
    }
}
