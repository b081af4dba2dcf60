/*
 * Shows a bottom-sheet share dialog with a four-column grid of share targets and sends a link, or
 * a text-plus-image message, through the app's share manager. onCreate injects the router
 * arguments and seeds the cached link from shareLink. initViews builds the grid. Each tap enters
 * onItemClick, which either uses the cached link or first fetches one from ShareViewModel before
 * calling doShare. Outcomes go through innerShareCallback, which hides the loading state and
 * forwards to the callback given by setShareCallBack.
 */
package com.lanlatix.weparty.share.ui

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.ext.isFragmentValid
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.share.getShareManager
import com.lanlatix.frame.util.copyToClipboard
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.share.R
import com.lanlatix.weparty.share.data.ShareItem
import com.lanlatix.weparty.share.data.ShareLinkSource
import com.lanlatix.weparty.share.databinding.DialogBottomShareBinding
import com.lanlatix.weparty.share.viewmodel.ShareViewModel
import com.lanlatix.weparty.share.viewmodel.ShareViewModelFactory
import resource.Resource
import share.ShareSheet
import toast.ToastUtil
import viewext.gone
import viewext.visible

class BottomShareDialog : BottomDialogFragment(R.layout.dialog_bottom_share), ShareItemBinder.Listener, ShareSheet {
    /**
     * Bound to the fragment's view, so it is only usable between view creation and destruction, as
     * in initViews and click handlers.
     */
    private val binding: DialogBottomShareBinding by viewBinding(DialogBottomShareBinding::bind)

    private val listAdapter by lazy { MultiTypeAdapter() }
    private val shareItemList = mutableListOf<ShareItem>()
    private val shareViewModel by activityViewModels<ShareViewModel> { ShareViewModelFactory() }
    var deeplink: String? = null

    var shareInRoom : Boolean? = false

    var shareLink : String? = null

    var shareImageUrl : String? = null
    var shareSuffixText : String? = null
    var shareText : String? = null
    private var shareCallBack: ShareCallback? = null
    var source: String? = null

    /**
     * The empty string means no link is known yet. onItemClick checks it to decide whether a
     * network fetch is needed, and a successful fetch overwrites it.
     */
    private var generatedLink: String = ""

    /**
     * Every outcome hides the activity's loading indicator before forwarding to the external
     * callback.
     */
    private var innerShareCallback = object : ShareCallback {
        override fun onShareSuccess(channel: ShareChannel) {
            // Success is reported to the view model only while the fragment is still valid,
            // because the dialog may have been dismissed before the share app returns.
            if (isFragmentValid) {
                shareViewModel.reportUserShareAction(channel)
            }
            (activity as? BaseActivity)?.dismissLoading()
            shareCallBack?.onShareSuccess(channel)
        }

        override fun onShareCancel() {
            (activity as? BaseActivity)?.dismissLoading()
            shareCallBack?.onShareCancel()
        }

        override fun onShareFailed(channel: ShareChannel, errorCode: Int, errorMsg: String?) {
            (activity as? BaseActivity)?.dismissLoading()
            // The error message is not passed on; the outer callback receives only the channel and
            // code.
            shareCallBack?.onShareFailed(channel, errorCode)
        }
    }

    /**
     * Item order in shareItemList is the grid order, because the adapter is given this same list.
     */
    private fun addItem(channel: ShareChannel?, special: Boolean = false) {
        shareItemList.add(ShareItem(channel, special))
    }

    private fun doShare(channel: ShareChannel?, isCopyLink: Boolean) {
        val activity = this.activity ?: return
        // Nothing happens until a link exists. onItemClick fetches one first when it is missing.
        if (generatedLink.isEmpty()) return
        val link = generatedLink
        // Copying the link takes priority over any channel, so an item with a null channel still
        // works when isCopyLink is true.
        if (isCopyLink && link.isNotEmpty()) {
            if (copyToClipboard(link, link)) {
                ToastUtil.showToast(com.lanlatix.weparty.R.string.share_copy_success, 0)
            }
            return
        }
        // Past this point a null channel means there is nothing to share.
        if (channel == null) return

        // In-room shares always send text plus image, whatever the channel.
        if(shareInRoom == true){
            (activity as? BaseActivity)?.showLoading()
            val text = getShareTextContent(link)
            val shareImageUrl = shareImageUrl

            // getShareTextContent always contains at least a newline, so whether a share happens
            // depends in practice on shareImageUrl being non-empty. Without an image, loading is
            // hidden and nothing is shared.
            if(text.isNotEmpty() && shareImageUrl != null && shareImageUrl.isNotEmpty()){
                getShareManager().shareImageUrl(
                    activity,
                    channel,
                    shareImageUrl,
                    text,
                    innerShareCallback
                )

            } else {
                (activity as? BaseActivity)?.dismissLoading()
            }

        }else{
            when (channel) {
                // On this channel only the two listed sources send text plus image; any other
                // source shares the bare link.
                ShareChannel.FB,-> {
                    if (source == ShareLinkSource.UserInvite.source
                        || source == ShareLinkSource.ActivityShare.source
                    ) {//用户邀请  或者活动分享需要传递 图片和文本 内容
                        (activity as? BaseActivity)?.showLoading()
                        val text = getShareTextContent(link)
                        val shareImageUrl = shareImageUrl
                        if (text.isNotEmpty() && shareImageUrl != null && shareImageUrl.isNotEmpty()) {
                            getShareManager().shareImageUrl(
                                activity,
                                channel,
                                shareImageUrl,
                                text,
                                innerShareCallback
                            )
                        } else {
                            (activity as? BaseActivity)?.dismissLoading()
                        }
                    } else {
                        getShareManager().shareLink(activity, channel, link, innerShareCallback)
                    }

                }
                ShareChannel.WHATSAPP , ShareChannel.SYSTEM -> {
                    (activity as? BaseActivity)?.showLoading()
                    val text = getShareTextContent(link)
                    val shareImageUrl = shareImageUrl
                    if (text.isNotEmpty() && shareImageUrl != null && shareImageUrl.isNotEmpty()) {
                        getShareManager().shareImageUrl(
                            activity,
                            channel,
                            shareImageUrl,
                            text,
                            innerShareCallback
                        )
                    } else {
                        (activity as? BaseActivity)?.dismissLoading()
                    }
                }
                else -> {
                }
            }
        }

    }

    /**
     * For example, shareText "Join", link "L" and no suffix give "Join\nL". With suffix "S" the
     * result is "Join\nL\nS".
     */
    private fun getShareTextContent(link: String) : String{
        val sb = StringBuilder()
        if(shareSuffixText.isNullOrEmpty()){
            sb.append(shareText + "\n" + link)
        }else{
            sb.append(shareText + "\n" + link+ "\n" + shareSuffixText)
        }
        return sb.toString()
    }

    override fun initViews() {
        super.initViews()
        // The invite-reward banner and title tip appear only for in-room shares when
        // OperationManager enables the feature. Tapping the banner routes to the invite reward
        // page with tab 1.
        if(shareInRoom == true && OperationManager.isInviteRewardEnabled()){
            binding.clBigSupport.visible()
            binding.ivInviteReward.setOnClickListener {
                val activity = this.activity ?: return@setOnClickListener
                Router.build(
                    activity,
                    "/operation/inviteReward"
                ).putIntExtra("extra_tab", 1).navigate()
            }
            binding.tvTitleTips.visible()
        }else{
            binding.clBigSupport.gone()
            binding.tvTitleTips.gone()
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        activity?.let {
            // Four columns fit the four items added below in a single row.
            val layoutManager = GridLayoutManager(it, 4, GridLayoutManager.VERTICAL, false)
            binding.rvList.layoutManager = layoutManager
            binding.rvList.adapter = listAdapter
        }


        addItem(ShareChannel.FB)
        addItem(ShareChannel.WHATSAPP)
        // The third cell holds no channel and is marked special; its binder decides how it is
        // drawn.
        addItem(null, true)
        addItem(ShareChannel.SYSTEM)

        listAdapter.register(ShareItem::class.java, ShareItemBinder(this))
        listAdapter.setItems(shareItemList)
        listAdapter.notifyDataSetChanged()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before shareLink is read, since the router may fill these public
        // fields.
        Router.inject(this)
        if(!shareLink.isNullOrEmpty()){
            // The cast is safe only because of the null-or-empty check above.
            generatedLink = shareLink as String
        }
    }

    override fun onItemClick(channel: ShareChannel?, isCopyLink: Boolean) {
        val activity = this.activity ?: return
        if(generatedLink.isNotEmpty()){
            doShare(channel,isCopyLink);
            return
        }
        // Without a cached link, both deeplink and source are needed to request one. If either is
        // missing, the tap is ignored.
        val deeplink = this.deeplink ?: return
        val source = this.source ?: return

        showLoading()
        // Observing with viewLifecycleOwner drops the result if the view is destroyed. A
        // non-success result only hides loading, so the next tap repeats the request.
        shareViewModel.getShareLink(activity, deeplink, source, null, null).observe(viewLifecycleOwner) {
            dismissLoading()
            if (it is Resource.Success) {
                generatedLink = it.data
                doShare(channel, isCopyLink)
            }
        }
    }

    /**
     * Stores the external listener that innerShareCallback forwards to. Passing null stops
     * forwarding.
     */
    override fun setShareCallBack(callback: ShareCallback?) {
        shareCallBack = callback
    }

}
