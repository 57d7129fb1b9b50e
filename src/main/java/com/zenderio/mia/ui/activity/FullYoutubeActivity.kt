/*
 * Plays the YouTube video whose "content" string extra is passed to the web view component's
 * loadYoutubeVideo. The activity finishes at once when that extra is absent or null. The inner
 * WebView is resumed before loading, and it is paused and resumed along with the activity.
 */
package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R

import android.os.Bundle

import com.zenderio.mia.databinding.ActivityFullYoutubeBinding
import com.zenderio.mia.ui.binding.viewBindings

/**
 * Plays the YouTube video given in the 'content' extra in a web view
 */
class FullYoutubeActivity : GlobalActivity(R.layout.activity_full_youtube) {
    protected val viewBinding by viewBindings(ActivityFullYoutubeBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent == null || !intent.hasExtra("content")) {
            finish()
            return
        }

        val content = intent.getStringExtra("content")
        // getStringExtra can still return null when the key exists but holds no string.
        if (content == null) {
            finish()
            return
        }
        // resumeTimers acts on every WebView in the process, not only this one.
        viewBinding.webView.webView.resumeTimers()
        viewBinding.webView.webView.onResume()
        viewBinding.webView.loadYoutubeVideo(content)
    }

    override fun onPause() {
        // Loading is stopped and the WebView paused before super.onPause runs.
        viewBinding.webView.webView.stopLoading()
        viewBinding.webView.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.webView.webView.onResume()
    }
}
