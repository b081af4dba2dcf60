/*
 * Shows the intro as a web page inside this fragment. A web fragment from the provider is placed
 * into fl_web_channel through the child fragment manager and loads WebUrls.brileLioUrl.
 */
package com.lanlatix.weparty.brilelio

import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.brilelio.databinding.FragmentTreasureIntroBinding
import webview.fragment.WebViewHost
import com.lanlatix.weparty.webview.WebFragmentProvider
import app.web.WebUrls

internal class TreasureIntroFragment : BaseFragment(R.layout.fragment_treasure_intro) {

    private val binding by viewBinding(FragmentTreasureIntroBinding::bind)

    private var webChannelView: WebViewHost? = null

    override fun initViews() {
        super.initViews()
        val provider = WebFragmentProvider()
        // getWebFragment may return null; then nothing is shown and webChannelView stays null.
        val webView = provider.getWebFragment()
        webChannelView = webView
        // Set before replaceAndShow, so the setting is in place when the page's first load
        // finishes.
        webView?.setTransparentBgWhenPageFinish()
        webView?.replaceAndShow(childFragmentManager, R.id.fl_web_channel, WebUrls.brileLioUrl)
    }

    companion object {
        const val TAG = "TreasureIntroFragment"
    }
}
