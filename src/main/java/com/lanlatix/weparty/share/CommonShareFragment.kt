/*
 * Shows a row of share buttons and sends a text, an image URL and a generated link to a chosen
 * channel or to the clipboard. The create factory stores the inputs as arguments, onCreate reads
 * them back into fields, and initViews wires each button to doShare. doShare asks the
 * activity-scoped ShareViewModel for a link, caches it in generatedLink, then passes control to
 * doShareInner, which either copies the link or calls the share manager. Share outcomes come back
 * through shareCallback, which closes the loading dialog and shows toasts.
 */
package com.lanlatix.weparty.share

import android.os.Bundle
import android.widget.Toast
import resource.Resource
import androidx.lifecycle.ViewModelProvider
import app.common.lazyNone
import app.ui.extensions.setGone
import app.ui.toast.showResToastDuration
import app.ui.toast.showResult
import app.ui.toast.showToast
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.mvvm.view.ViewBindingFactory
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.share.shareManager
import com.lanlatix.frame.util.copyToClipboard
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.weparty.databinding.LayoutCommonShareBinding
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.share.ShareModule
import com.lanlatix.weparty.module.share.data.ShareLinkSource
import com.lanlatix.weparty.share.viewmodel.ShareViewModel
import com.lanlatix.weparty.share.viewmodel.ShareViewModelFactory

/**
 * 分享的Fragment
 */
class CommonShareFragment : BaseFragment(R.layout.layout_common_share) {

    companion object {
        /**
         * Puts every input into the arguments bundle so that onCreate can read it back, including
         * after the fragment is recreated; the source is stored as Serializable and read back with
         * a safe cast.
         */
        fun create(
            shareText: String,
            shareImageUrl: String,
            shareDeeplink: String,
            shareLinkSource: ShareLinkSource,
        ): CommonShareFragment {
            return CommonShareFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_share_text", shareText)
                    putString("extra_share_image_url", shareImageUrl)
                    putString("extra_share_deeplink", shareDeeplink)
                    putSerializable("extra_share_source", shareLinkSource)
                }
            }
        }
    }

    private val binding: LayoutCommonShareBinding by ViewBindingFactory.create(this, LayoutCommonShareBinding::bind)

    private var shareText: String = ""

    private var shareImageUrl: String = ""

    private var shareDeeplink: String = ""

    private var shareLinkSource: ShareLinkSource? = null

    /**
     * Scoped to the activity rather than the fragment, so it is shared with anything else in that
     * activity that asks for a ShareViewModel.
     */
    private val shareViewModel by lazyNone { ViewModelProvider(requireActivity(), ShareViewModelFactory())[ShareViewModel::class.java] }

    // 分享链接地址
    private var generatedLink: String = ""

    override fun initViews() {
        super.initViews()
        binding.facebookButton.icon.setImageResource(R.drawable.common_share_facebook_ic)
        binding.facebookButton.label.text = ResourceHelper.getString(R.string.share_facebook)
        binding.facebookButton.root.setOnClickListener { doShare(channel = ShareChannel.FB, copyLink = false) }
        binding.whatsappButton.icon.setImageResource(R.drawable.common_share_whatsapp_ic)
        binding.whatsappButton.label.text = ResourceHelper.getString(R.string.share_whatsapp)
        binding.whatsappButton.root.setOnClickListener { doShare(channel = ShareChannel.WHATSAPP, copyLink = false) }

        val currentUserInfo = ProfileModule.getCurrentUserInfo()
        // When no current user info is available, the VK button is hidden as well.
        if (currentUserInfo != null && currentUserInfo.isRURegion()) {
            // 只有俄罗斯地区才会开放vk的分享
            binding.vkButton.icon.setImageResource(R.drawable.share_vk_ic)
            binding.vkButton.label.text = ResourceHelper.getString(R.string.share_vk)
            binding.vkButton.root.setOnClickListener { doShare(channel = ShareChannel.VK, copyLink = false) }
        } else {
            binding.vkButton.root.setGone()
        }
        binding.copyLinkButton.icon.setImageResource(R.drawable.common_share_copy_link_ic)
        binding.copyLinkButton.label.text = ResourceHelper.getString(R.string.share_copy_link)
        // The copy button passes no channel, because doShareInner copies the link and returns
        // before it checks the channel.
        binding.copyLinkButton.root.setOnClickListener { doShare(channel = null, copyLink = true) }
        binding.moreButton.icon.setImageResource(R.drawable.common_share_more_ic)
        binding.moreButton.label.text = ResourceHelper.getString(R.string.share_more)
        binding.moreButton.root.setOnClickListener { doShare(channel = ShareChannel.SYSTEM, copyLink = false) }
    }

    /**
     * The first tap fetches the link behind a loading dialog, and later taps reuse the cached
     * link; for example, tapping WhatsApp and then Facebook requests the link only once.
     */
    private fun doShare(channel: ShareChannel? = null, copyLink: Boolean = false) {
        // 已经生成过分享链接了，直接拼接参数之后进入分享
        if (generatedLink.isNotEmpty()) {
            doShareInner(channel, copyLink)
            return
        }
        // If the fragment is detached, nothing is requested and no loading dialog appears.
        val activity = activity ?: return
        showLoading(true)
        shareViewModel?.getShareLink(
            activity,
            shareDeeplink,
            shareLinkSource?.source ?: "",
            shareText,
            shareImageUrl,
        )?.observe(viewLifecycleOwner) { result ->
            showLoading(false)
            // A non-success result, or a success with a null or empty link, goes to showResult and
            // leaves generatedLink empty, so the next tap requests the link again.
            val shareLink = (result as? Resource.Success)?.data
            if (shareLink.isNullOrEmpty()) {
                // 出现错误提示
                showResult(result)
            } else {
                // Cached for the life of this fragment instance, so every channel shares the same
                // link.
                this.generatedLink = shareLink
                doShareInner(channel, copyLink)
            }
        }
    }

    /**
     * Copying takes priority: when copyLink is true the channel is ignored, and the toast appears
     * only if copyToClipboard returns true.
     */
    private fun doShareInner(channel: ShareChannel? = null, copyLink: Boolean = false) {
        if (copyLink) {
            val link = generatedLink
            if (copyToClipboard(link, link)) {
                showResToastDuration(R.string.share_copy_success, Toast.LENGTH_SHORT)
            }
            return
        }
        val activity = activity ?: return
        // A null channel with copyLink false shares nothing.
        if (channel == null) return
        // The message puts the text and the link on separate lines; for example, text "Join" and
        // link "L" give "Join\nL".
        shareManager.shareImageUrl(
            activity,
            channel,
            shareImageUrl,
            shareText + "\n" + generatedLink,
            shareCallback
        )
    }

    /**
     * Missing strings become empty, and a missing or mismatched source becomes null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareText = arguments?.getString("extra_share_text") ?: ""
        shareDeeplink = arguments?.getString("extra_share_deeplink") ?: ""
        shareImageUrl = arguments?.getString("extra_share_image_url") ?: ""
        shareLinkSource = arguments?.getSerializable("extra_share_source") as? ShareLinkSource
    }

    /**
     * Every outcome closes the loading dialog when the host is a BaseActivity.
     */
    private val shareCallback = object : ShareCallback {
        override fun onShareFailed(channel: ShareChannel, code: Int, errorMessage: String?) {
            (activity as? BaseActivity)?.dismissLoadingDialog()
            // A non-blank error message is also shown after this check, so a single failure can
            // produce two toasts.
            if (code == 1) {
                // 未安装对应应用
                showToast(ResourceHelper.getString(R.string.common_no_install, ShareModule.getShareContent(channel)))
            }
            if (!errorMessage.isNullOrBlank()) showToast(errorMessage)
        }

        override fun onShareSuccess(channel: ShareChannel) {
            (activity as? BaseActivity)?.dismissLoadingDialog()
            // A successful share also triggers a refresh of the user's level info before the
            // thank-you toast.
            LevelModule.refreshLevelInfo()
            showToast(ResourceHelper.getString(R.string.common_thanks_share))
        }

        override fun onShareCancel() {
            (activity as? BaseActivity)?.dismissLoadingDialog()
        }
    }

    /**
     * Only a BaseActivity host gets a loading dialog; other hosts show no indicator.
     */
    private fun showLoading(show: Boolean) {
        val baseActivity = (activity as? BaseActivity)
        if (show) {
            baseActivity?.showLoadingDialog()
        } else {
            baseActivity?.dismissLoadingDialog()
        }
    }
}
