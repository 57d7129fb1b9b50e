/*
 * Shows one gallery entry as either a still image or a video thumbnail that turns into an embedded
 * YouTube player. The owner creates the fragment through newInstance, which sets the container and
 * click listener before the view exists. onViewCreated then reads the container and picks the
 * video or image branch. For video, the overlay click leads to playVideo, which reveals the web
 * view and starts loading. The onPause, onResume and onDestroyView hooks pause, resume and release
 * the embedded WebView around that player.
 */
package com.zenderio.mia.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementImageviewBinding
import com.zenderio.mia.models.ObjectModelImageContainer
import com.zenderio.mia.utils.Listeners.OnArticlePagerFragmentListener
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.squareup.picasso.Picasso

/**
 * Article image gallery fragment.
 * Shows either a single image or a video thumbnail that starts a YouTube player on click.
 */
class InnerGalleryImageFragment :
        GlobalFragment<ElementImageviewBinding>(ElementImageviewBinding::inflate) {

    /**
     * The container and listener are stored in plain fields rather than in arguments, and
     * onViewCreated reads them, so they must be set before the view is created.
     */
    companion object {
        fun newInstance(
                imageURL: ObjectModelImageContainer, imageClickedListener: OnArticlePagerFragmentListener
        ): InnerGalleryImageFragment {
            return InnerGalleryImageFragment().apply {
                mImageClickedListener = imageClickedListener
                mURL = imageURL
            }
        }
    }

    /* Variables */
    var mImageClickedListener: OnArticlePagerFragmentListener? = null
    var mURL: ObjectModelImageContainer? = null

    /* Override methods */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Video takes precedence over image
        mURL?.run {
            when {
                // The when takes the first true branch: if both URIs are valid the video wins, and
                // if neither is valid the layout's default visibilities stay.
                videoUri.valid() -> loadVideo(this)
                imageUri.valid() -> {
                    // We can show only images here
                    viewBinding.webView.visibility = View.GONE
                    viewBinding.ivImage.visibility = View.VISIBLE
                    viewBinding.tvPlayerInfo.visibility = View.GONE
                    Picasso.get()
                            .load(imageUri)
                            .into(viewBinding.ivImage)
                    viewBinding.ivImage.setOnClickListener {
                        // The listener receives null and -1, not this image's container or its
                        // position.
                        mImageClickedListener?.onEnlargeImageClicked(null, -1)
                    }
                }
            }
        }
    }

    /**
     * The !! assumes videoUri is non-null; the only shown route here is loadVideo, which
     * onViewCreated calls after videoUri.valid().
     */
    private fun playVideo(fragment: InnerGalleryImageFragment, container: ObjectModelImageContainer) {
        fragment.viewBinding.webView.visibility = View.VISIBLE
        fragment.viewBinding.tvPlayerInfo.visibility = View.GONE
        // Timers and the WebView are resumed before loading, because onPause may have paused them,
        // and WebView timers are shared across the whole process.
        fragment.viewBinding.webView.webView?.resumeTimers()
        fragment.viewBinding.webView.webView?.onResume()
        fragment.viewBinding.webView.loadYoutubeVideo(container.videoUri!!)
    }

    /**
     * Only the thumbnail and the overlay are shown here; the web view stays GONE until the overlay
     * is clicked.
     */
    fun loadVideo(data: ObjectModelImageContainer)  {
        viewBinding.webView.visibility = View.GONE
        viewBinding.ivImage.visibility = View.VISIBLE
        viewBinding.tvPlayerInfo.visibility = View.VISIBLE
        with (GlobalParameters.COLOR_MIA_DEFAULT) {
            // An alpha of 178 out of 255 gives roughly 70% opacity and keeps the default colour's
            // RGB, so 0xFF112233 becomes 0xB2112233.
            val trColor = Color.argb(178, Color.red(this), Color.green(this), Color.blue(this))
            viewBinding.tvPlayerInfo.setBackgroundColor(trColor)
        }
        viewBinding.ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
        Picasso.get()
                .load(data.videoThumbnail?.src)
                .into(viewBinding.ivImage)
        viewBinding.tvPlayerInfo?.setOnClickListener {
            playVideo(this, data)
        }
    }

    override fun onPause() {
        // The web view is only VISIBLE after playVideo has run, so an unplayed thumbnail never
        // pauses the process-wide timers.
        if (viewBinding.webView.visibility == View.VISIBLE) {
            viewBinding.webView.webView?.stopLoading()
            viewBinding.webView.webView?.onPause()
            viewBinding.webView.webView?.pauseTimers()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (viewBinding.webView.visibility == View.VISIBLE) {
            viewBinding.webView.webView?.resumeTimers()
        }
        // onResume is sent to the WebView whatever its visibility, but timers are resumed only
        // when the player is showing.
        viewBinding.webView.webView?.onResume()
    }

    override fun onDestroyView() {
        viewBinding.webView.webView?.destroy()
        super.onDestroyView()
    }
}
