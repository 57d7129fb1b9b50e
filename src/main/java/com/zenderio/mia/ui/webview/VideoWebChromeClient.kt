package com.zenderio.mia.ui.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class VideoWebChromeClient(
    private val activity: Activity
) : WebChromeClient() {
    /**
     * The content frame's first child hosts the full-screen video. If it is missing or not a
     * ViewGroup, show and hide only change the orientation.
     */
    private val viewGroup: ViewGroup? = (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as? ViewGroup
    private var fullScreenVideoView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        if (fullScreenVideoView != null) {
            // A second show request while a video is already full screen closes it instead
            callback?.onCustomViewHidden()
            onHideCustomView()
            return
        }
        fullScreenVideoView = view
        customViewCallback = callback
        // The video covers the whole host layout.
        viewGroup?.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    override fun onHideCustomView() {
        viewGroup?.removeView(fullScreenVideoView)
        fullScreenVideoView = null
        // Tells the page its full-screen view is gone.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        // Leaving full screen always locks to portrait, whatever orientation was requested before.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
