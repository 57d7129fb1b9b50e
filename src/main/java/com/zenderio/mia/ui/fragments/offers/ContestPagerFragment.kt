/*
 * Contest pager: gives CardPagerFragment a contest adapter, the calls for the contest list and for
 * a single contest, the analytics name, and its own empty-state text and icon.
 */
package com.zenderio.mia.ui.fragments.offers

import air.at.movea.dm.dmNews.R

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentPagerAdapter

import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelContest
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.adapters.ContestPagerAdapter
import com.zenderio.mia.utils.Listeners.OnWebViewOpenListener

import retrofit2.Call

class ContestPagerFragment : CardPagerFragment<ObjectModelContest>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            // Set after the base class has started loading; the empty state is shown only from a
            // later callback.
            emptyState?.setText(R.string.contest_empty_text)
            emptyState?.setIcon(R.drawable.category_contest_icon)
        }
    }

    override fun getAdapter(): FragmentPagerAdapter {
        return ContestPagerAdapter(
            childFragmentManager,
            items,
            mWebViewOpenListener
        )
    }

    override fun getListCall(): Call<BackendResponse<List<ObjectModelContest>>> {
        return Network.API.getContests()
    }

    override fun getItemCall(id: String): Call<BackendResponse<ObjectModelContest>> {
        // Sends along the notification ID from mDataPass, or null when mDataPass is absent.
        return Network.API.getContest(
            id,
            mDataPass?.notificationID
        )
    }

    override fun trackString() = "contests"

    companion object {

        /**
         * A valid itemId makes the pager load just that contest, and otherwise the full list is
         * loaded; the fields are set directly, and the retained instance keeps them across
         * configuration changes.
         */
        fun newInstance(itemId: String?, listener: OnWebViewOpenListener?): ContestPagerFragment {
            val mPagerFragment = ContestPagerFragment()
            mPagerFragment.mItemID = itemId
            mPagerFragment.mWebViewOpenListener = listener
            return mPagerFragment
        }
    }
}
