/*
 * Builds a new VoucherFragment for each voucher, giving it the voucher at that position and the
 * shared web-view listener.
 */
package com.zenderio.mia.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zenderio.mia.models.ObjectModelVoucher
import com.zenderio.mia.ui.fragments.offers.VoucherFragment
import com.zenderio.mia.utils.Listeners

class VoucherPagerAdapter
    (
    mgr: FragmentManager,
    mOffers: List<ObjectModelVoucher>?,
    mWebViewOpenListener: Listeners.OnWebViewOpenListener?
) : FragmentPagerAdapter(
    mgr
) {
    // Nullable copies of the constructor arguments; a null list makes getCount return zero.
    private var mOffers: List<ObjectModelVoucher>?
    private var mWebViewOpenListener : Listeners.OnWebViewOpenListener?

    init {
        this.mOffers = mOffers
        this.mWebViewOpenListener = mWebViewOpenListener
    }

    override fun getCount(): Int {
        return mOffers?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        val fragment = VoucherFragment()
        // A null list passes a null offer rather than throwing.
        fragment.setOffer(mOffers?.get(position))
        fragment.setWebViewOpenListener(mWebViewOpenListener)
        return fragment
    }
}
