/*
 * Signs the user in through a web page and returns the authorisation code to the calling activity.
 * The result is set to RESULT_CANCELED first, so leaving through the toolbar logo or back reports
 * a cancel. Both shouldOverrideUrlLoading overloads hand each navigation to processUrl, which
 * finishes with RESULT_OK and the code under INTENT_RESULT once a URL carries a non-empty "code"
 * query parameter. History and cache are cleared before the sign-in URL is loaded through
 * wait(1000).
 */
package com.zenderio.mia.ui

import air.at.movea.dm.dmNews.R

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zenderio.mia.databinding.ActivityWebLoginBinding
import com.zenderio.mia.ui.activity.GlobalActivity
import com.zenderio.mia.ui.binding.ActivityViewBindingProperty
import com.zenderio.mia.ui.binding.findRootView
import com.zenderio.mia.utils.Listeners
import com.zenderio.toolkit.kotlin.Utils.extensions.wait

class LoginWebViewActivity : GlobalActivity(R.layout.activity_web_login), Listeners.OnToolbarItemClickListener {
	protected val viewBinding by ActivityViewBindingProperty {
		ActivityWebLoginBinding.bind(it.findRootView())
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Set first so any finish() without a code returns a cancel to the caller.
		setResult(RESULT_CANCELED)

		/**
		 * TOOLBAR
		 */
		viewBinding.dmToolbar.setOnToolbarItemClickListener(this)
		setSupportActionBar(viewBinding.dmToolbar)
		viewBinding.dmToolbar.setSearchVisible(false)
		viewBinding.dmToolbar.setHamburgerVisible(false)
		if (getSupportActionBar() != null) {
			getSupportActionBar()?.setDisplayShowTitleEnabled(false)
			getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
		}

		viewBinding.webView.settings.javaScriptEnabled = true
		// Hidden when a page finishes or when any navigation is intercepted, whichever comes
		// first.
		showDialogProgress()
		viewBinding.webView.webViewClient = object : WebViewClient() {
			override fun onPageFinished(view: WebView?, url: String?) {
				super.onPageFinished(view, url)
				hideDialogProgress()
			}

			// String overload used by older WebView versions; both overloads end in processUrl.
			override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
				hideDialogProgress()
				val uri = Uri.parse(url)
				return processUrl(uri)
			}

			override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
				hideDialogProgress()
				return if (request != null) {
					val url: Uri? = request.url
					if (url != null) {
						processUrl(url)
					} else {
						false // Let the WebView handle it
					}
				} else {
					false // Let the WebView handle it
				}
			}
		}

		// Clears history and cache so the sign-in starts without cached pages from an earlier
		// load; cookies are left as they are.
		viewBinding.webView.clearHistory()
		viewBinding.webView.clearCache(true)

		wait(1000) {
			// the system property dmnews.loginUrl points it at another sign-in page
			viewBinding.webView.loadUrl(System.getProperty("dmnews.loginUrl",
				"https://login.example/adfs/oauth2/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fapp.example&scope=&response_type=code"))
		}
	}

	/**
	 * Example: a redirect whose query contains code=abc finishes the activity with "abc" as the
	 * result; a missing or empty code changes nothing. Always returns false, so the WebView still
	 * loads the URL.
	 */
	private fun processUrl(uri: Uri): Boolean {
		uri.getQueryParameter("code")?.let { code ->
			if(code.isNotEmpty()) {
				val result = Intent()
				result.putExtra(INTENT_RESULT, code)

				setResult(RESULT_OK, result)
				finish()
			}
		}

		return false // Let the WebView handle it
	}

	/**
	 * Finishes with the RESULT_CANCELED set in onCreate.
	 */
	override fun onDmLogoClicked() {
		finish()
	}

	override fun onHamburgerClick(isOpened: Boolean) {

	}

	override fun onSearchClicked() {

	}

	companion object {
		/**
		 * Extra key under which the code is returned; callers read the result with it.
		 */
		val INTENT_RESULT = "getSettings.token"
	}
}
