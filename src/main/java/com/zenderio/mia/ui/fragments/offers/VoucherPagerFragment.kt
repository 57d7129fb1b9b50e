/*
 * Voucher variant of the card pager: it supplies the pager adapter, the list and single-item
 * backend calls and the tracking key. While its view exists it forces the window to full
 * brightness, putting back the previous value when the view is destroyed.
 */
package com.zenderio.mia.ui.fragments.offers

import air.at.movea.dm.dmNews.R
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelVoucher
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.adapters.VoucherPagerAdapter
import com.zenderio.mia.utils.Listeners.OnWebViewOpenListener
import retrofit2.Call

class VoucherPagerFragment : CardPagerFragment<ObjectModelVoucher>() {
    // Members
    private var mBrightness = 0.5f

    override fun getAdapter(): FragmentPagerAdapter {
        return VoucherPagerAdapter(childFragmentManager, items, mWebViewOpenListener)
    }

    override fun getListCall(): Call<BackendResponse<List<ObjectModelVoucher>>> {
        return Network.API.getVouchers()
    }

    override fun getItemCall(id: String): Call<BackendResponse<ObjectModelVoucher>> {
        // The single-voucher request also passes the notification ID from mDataPass, or null when
        // there is none.
        return Network.API.getVoucher(id, mDataPass?.notificationID)
    }

    override fun trackString(): String {
        return "vouchers"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting empty view
        viewBinding.emptyState.setText(R.string.voucher_empty_text)
        viewBinding.emptyState.setIcon(R.drawable.category_voucher_icon)
        // Set custom brightness for page
        val attr = activity?.window?.attributes
        // The previous brightness is saved first so onDestroyView can restore it; without window
        // attributes the fallback 0.5 is stored and nothing is changed.
        mBrightness = attr?.screenBrightness ?: 0.5F
        attr?.screenBrightness = 1.0F
        activity?.window?.attributes = attr
    }

    override fun onDestroyView() {
        // reset brightness
        val attr = activity?.window?.attributes
        // A saved value of -1, meaning no override, hands brightness back to the system setting.
        attr?.screenBrightness = mBrightness
        activity?.window?.attributes = attr
        super.onDestroyView()
    }

    companion object {
        fun newInstance(mItemId: String?, webViewOpenListener: OnWebViewOpenListener?) = VoucherPagerFragment().apply {
            mItemID = mItemId
            mWebViewOpenListener = webViewOpenListener
        }
    }
}
