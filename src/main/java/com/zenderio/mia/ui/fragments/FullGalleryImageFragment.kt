/*
 * Shows one zoomable image as a page of a ViewPager. newInstance puts the URL into the arguments
 * and keeps the pager in a field. In onViewCreated, Picasso loads the image into this fragment,
 * which acts as its Target: onPrepareLoad shows the placeholder and onBitmapLoaded shows the
 * image.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zenderio.mia.databinding.ActivityImageZoomBinding
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class FullGalleryImageFragment : GlobalFragment<ActivityImageZoomBinding>(ActivityImageZoomBinding::inflate), Target {
    /**
     * Held only in a field, not in the arguments, so a fragment that the system recreates has null
     * here and skips pager scrolling.
     */
    private var mPager: ViewPager? = null

    companion object {
        fun newInstance(imageUrl: String?, pager: ViewPager): FullGalleryImageFragment {
            val fullGalleryImageFragment = FullGalleryImageFragment()
            fullGalleryImageFragment.mPager = pager
            val bundle = Bundle()
            bundle.putString("imageURL", imageUrl)
            fullGalleryImageFragment.arguments = bundle
            return fullGalleryImageFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Allows zoom up to 20 times and 500 pixels of overscroll on each axis.
        viewBinding.image.controller.settings.setMaxZoom(20f).setOverscrollDistance(500f, 500f)
        if (mPager != null) viewBinding.image.controller.enableScrollInViewPager(mPager!!)
        if (arguments != null) {
            val imageUrl = arguments?.getString("imageURL")
            val picasso = Picasso.get()
            // If the URL fails this check, nothing loads and no placeholder appears.
            if (imageUrl.valid()) {
                // Picasso keeps targets weakly, so using the fragment itself as the target keeps
                // it reachable for the whole load.
                picasso.load(Uri.parse(imageUrl)).placeholder(R.drawable.black_dot).into(this)
            }
        }
    }

    override fun onBitmapLoaded(bitmap: Bitmap, loadedFrom: Picasso.LoadedFrom) {
        LogUtil.log("Loaded Picasso from", loadedFrom.name)
        // The page may be gone by the time the image arrives.
        safeViewBinding?.image?.setImageBitmap(bitmap)
    }

    /**
     * On failure the placeholder stays shown.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

    /**
     * Picasso calls this while into() runs in onViewCreated, so the binding exists here.
     */
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        viewBinding.image.setImageDrawable(placeHolderDrawable)
    }
}
