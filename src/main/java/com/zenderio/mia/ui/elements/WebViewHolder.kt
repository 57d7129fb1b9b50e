/*
 * Hosts a WebView that either renders an HTML fragment inside a generated page (asset fonts, fixed
 * spacing, a computed link colour) or loads a URL directly. Its WebViewClient keeps links to known
 * YouTube hosts inside the view and sends every other link to an external ACTION_VIEW intent. The
 * fullscreen video chrome client is installed only when the allowsFullscreenVideos XML attribute
 * allows it (default true). Call setLinkColorContrast before loadData, because the link colour is
 * computed when the page is built.
 */
package com.zenderio.mia.ui.elements

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenderio.mia.R
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementWebviewBinding
import com.zenderio.mia.ui.webview.VideoWebChromeClient
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.dimColor
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.mia.utils.isDimColor
import com.zenderio.mia.utils.isLinkColorDark
import com.zenderio.mia.utils.toHexString
import com.zenderio.mia.utils.extensions.findActivity
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

class WebViewHolder(context: Context?, set: AttributeSet?) : GlobalElementHolder(context, set) {

    override val viewBinding: ElementWebviewBinding = inflateViewBinding(ElementWebviewBinding::inflate)

    private var categoryColor: Int? = null
    private var backgroundColor: Int? = null
    private var isLoaded = false
    private var allowsFullscreenVideos = true

    /**
     * The attribute must be read before setLayout, because setLayout decides from
     * allowsFullscreenVideos whether to install the chrome client.
     */
    init {
        if (set != null) {
            val typedArray = context?.obtainStyledAttributes(set, R.styleable.WebViewHolder)
            allowsFullscreenVideos = typedArray?.getBoolean(R.styleable.WebViewHolder_allowsFullscreenVideos, true) ?: true
            typedArray?.recycle()
        }
        setLayout()
    }

    /**
     * Set to true from onPageFinished once the WebView reports the page is done.
     */
    internal fun setLoaded(isLoaded: Boolean) {
        this.isLoaded = isLoaded
    }

    val webView: WebView
        get() = viewBinding.webViewElement

    private fun setLayout() {
        // Colour 0 is fully transparent ARGB, so whatever is behind the holder shows through the
        // page.
        setWebViewColor(0)
        // Layout previews skip the client setup, since it needs a real Activity and real
        // navigation.
        if (!isInEditMode) {
            viewBinding.webViewElement.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    setLoaded(true)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // A request without a URL is consumed, so the WebView does not navigate.
                    val urlString = request?.url?.toString() ?: return true
                    val youTubeHosts = arrayOf("youtube.com", "youtu.be", "youtube-nocookie.com")
                    for (host in youTubeHosts) {
                        if (urlString.contains(host, ignoreCase = true)) {
                            if (!urlString.startsWith("intent://")) {
                                return false
                            }
                            break
                        }
                    }
                    // Everything except plain YouTube links is opened outside the WebView
                    return try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    urlString
                                        .replace("file:///android_asset/", "http://")
                                        .replace("intent://", "https://")
                                )
                            )
                        )
                        // Returning true tells the WebView the link was handled. If starting the
                        // activity throws (for example, when no app handles the URI), false lets
                        // the WebView try to load the link itself.
                        true
                    } catch (e: Exception) {
                        LogUtil.log("Error starting URL: $urlString")
                        false
                    }
                }
            }
            if (allowsFullscreenVideos) {
                viewBinding.webViewElement.webChromeClient =
                    VideoWebChromeClient(context.findActivity())
            }
        }
    }

    /**
     * Only stores the colours; content already shown keeps its old link colour until loadData runs
     * again.
     */
    fun setLinkColorContrast(backgroundColor: Int?, categoryColor: Int) {
        this.backgroundColor = backgroundColor
        this.categoryColor = categoryColor
    }

    /**
     * Null data leaves the current page untouched. Otherwise no extra CSS is added, and the body
     * padding is chosen by valid() on that empty string.
     */
    fun loadData(data: String?) {
        if (data != null) {
            loadData(data, "")
        }
    }

    private fun loadData(data: String, additionalCSS: String) {
        var padding = ""
        padding += "margin: 0;\n"
        padding += "line-height: 1.3 !important;\n"
        padding += "font-family: 'normal' !important;\n"
        padding += if (additionalCSS.valid()) {
            "padding: 0;\n"
        } else {
            "padding: 10;\n"
        }
        // With no background colour, the link colour is the category colour, dimmed by 0.8 unless
        // isDimColor already holds, or COLOR_MIA_DEFAULT when there is no category. With a
        // background colour, the link is black or white depending on isLinkColorDark against
        // COLOR_MIA_DEFAULT.
        val color: Int = if (backgroundColor == null) {
            if (categoryColor != null) {
                val categoryColorTemp = categoryColor!!
                if (!categoryColorTemp.isDimColor()) {
                    categoryColorTemp.dimColor(0.8f)
                } else {
                    categoryColorTemp
                }
            } else {
                GlobalParameters.COLOR_MIA_DEFAULT
            }
        } else {
            val backgroundColor = backgroundColor!!
            if (backgroundColor.isLinkColorDark(GlobalParameters.COLOR_MIA_DEFAULT)) {
                GlobalParameters.COLOR_BLACK
            } else {
                GlobalParameters.COLOR_WHITE
            }
        }

        // Both @font-face rules load fonts from the app's assets. b and strong use 'bold',
        // everything else is forced to 'normal', and additionalCSS is appended inside the same
        // style block. data goes into the body unescaped.
        val summary = "<html><head><style type=\"text/css\">\n" +
                "\n" +
                "@font-face {\n" +
                "font-family: 'bold';\n" +
                "src: url('file:///android_asset/" + GlobalParameters.FONT_PATH_H2 + "');\n" +
                "}\n" +
                "\n" +
                "@font-face {\n" +
                "font-family: 'normal';\n" +
                "src: url('file:///android_asset/" + GlobalParameters.FONT_PATH_REGULAR + "');\n" +
                "}\n" +
                "\n" +
                "body {\n" +
                padding +
                "}\n" +
                "\n" +
                "body [style] {\n" +
                "margin: 0;\n" +
                "line-height: 1.3 !important;\n" +
                "font-family: 'normal' !important;\n" +
                "}\n" +
                "\n" +
                "b, strong {\n" +
                "font-family: 'bold' !important;\n" +
                "}\n" +
                "\n" +
                "b, strong [style] {\n" +
                "font-family: 'bold' !important;\n" +
                "}\n" +
                "\n" +
                "p {\n" +
                "padding: 8px 0;" +
                "}\n" +
                "\n" +
                "a {color: " + color.toHexString(false) + ";text-decoration: underline  !important;} " + additionalCSS + "" +
                "</style></head><body>" + data + "</body></html>"

        // The asset base URL lets the page reach asset files, and it is why relative links carry
        // the prefix that shouldOverrideUrlLoading strips.
        viewBinding.webViewElement.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "utf-8", null)
    }

    /**
     * Changes the existing layoutParams in place, so this assumes the view already has layout
     * params. It also enables JavaScript and leaves playback waiting for a user gesture.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun loadYoutubeVideo(videoURL: String) {
        viewBinding.webViewElement.settings.javaScriptEnabled = true
        viewBinding.webViewElement.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        viewBinding.webViewElement.settings.mediaPlaybackRequiresUserGesture = true
        loadUrl(videoURL)
    }

    fun setWebViewColor(color: Int) {
        viewBinding.webViewElement.setBackgroundColor(color)
    }

    fun loadUrl(url: String) {
        viewBinding.webViewElement.loadUrl(url)
    }
}
