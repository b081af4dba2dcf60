/*
 * Shows a party activity's details as a vertical list and lets the viewer refresh, subscribe,
 * share, and, if they created it, edit or close it. Each onResume, and each pull-to-refresh, asks
 * PartyViewModel for the detail by activityId. The observer in observeViewModel rebuilds the list,
 * keeps the loaded status info in statusInfo, and updates which action buttons are visible. The
 * subscribe, edit, close and share handlers all read statusInfo, so they do nothing, or show a
 * toast, until a detail load has succeeded.
 */
package com.lanlatix.weparty.party.detail

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import binder.PartyConfigItemBinder
import binder.PartyStatusItemBinder
import binder.PartySubscriberItemBinder
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.adapter.PartyDividerItemBinder
import com.lanlatix.weparty.party.adapter.PartyEmptyBinder
import com.lanlatix.weparty.party.adapter.PartyItemDiffCallback
import com.lanlatix.weparty.party.adapter.PartyTitleItemBinder
import com.lanlatix.weparty.party.data.PartyActivityItem
import com.lanlatix.weparty.module.party.data.PartyActivityStatus
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.party.data.PartyConfigItem
import com.lanlatix.weparty.party.data.PartyDividerItem
import com.lanlatix.weparty.party.data.PartyEditType
import com.lanlatix.weparty.party.data.PartyListErrorEmptyType
import com.lanlatix.weparty.party.data.PartyListErrorItem
import com.lanlatix.weparty.party.data.PartyListItem
import com.lanlatix.weparty.party.data.PartySubscriberItem
import com.lanlatix.weparty.party.data.PartyTitleItem
import com.lanlatix.weparty.party.data.PartyTitleType
import com.lanlatix.weparty.party.view.PartySquareView
import com.lanlatix.weparty.party.viewmodel.PartyViewModel
import com.lanlatix.weparty.party.viewmodel.PartyViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.share.ShareChannelUtil
import com.lanlatix.weparty.share.data.ShareLinkSource
import resource.Resource
import app.common.createLazy
import databinding.PartyDetailBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import share.ShareBuilder as ShareDialogBuilder
import statusbar.StatusBarUtil
import toast.ToastUtil

class PartyDetailActivity : BaseActivity(), PartySquareView {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        PartyDetailBinding.inflate(layoutInflater)
    }

    /**
     * Nothing in this class assigns it; while it is null, requestDetail sends no request and the
     * list stays empty.
     */
    var activityId: Long? = null

    private val partyViewModel by viewModels<PartyViewModel> {
        PartyViewModelFactory()
    }

    private val listAdapter by createLazy {
        MultiTypeListAdapter(PartyItemDiffCallback())
    }

    /**
     * The list last submitted to the adapter, kept so onSubscribedClick can find an item's adapter
     * position by index.
     */
    private var items: List<PartyListItem> = ArrayList()

    /**
     * Basic info from the last successful load; stays null until then, which makes the share,
     * close and edit handlers return early.
     */
    private var statusInfo: PartyActivityStatusInfo? = null

    /**
     * Every outcome dismisses the loading indicator; only success and a failure with errorCode 1
     * also show a toast.
     */
    private val shareListener = object : ShareCallback {
        override fun onShareSuccess(channel: ShareChannel) {
            dismissLoading()
            ToastUtil.showToast(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_thanks_share))
        }

        override fun onShareCancel() {
            dismissLoading()
        }

        override fun onShareFailed(channel: ShareChannel, errorCode: Int, errorMsg: String?) {
            dismissLoading()
            if (errorCode == 1)
                ToastUtil.showToast(
                    ResourceUtil.getString(
                        com.lanlatix.weparty.R.string.common_no_install,
                        ShareChannelUtil.channelName(channel)
                    )
                )
        }
    }

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)

        // Only pull-to-refresh is enabled, because the whole detail arrives in one request with no
        // paging.
        binding.refreshLayout.apply {
            setOnRefreshListener {
                onRefreshLoad(it)
            }
            setEnableLoadMore(false)
        }

        listAdapter.apply {
            register(PartyTitleItem::class.java, PartyTitleItemBinder())
            // The status binder receives this activity as its PartySquareView, the interface whose
            // onSubscribedClick is implemented below.
            register(PartyActivityItem::class.java, PartyStatusItemBinder(this@PartyDetailActivity))
            register(PartyConfigItem::class.java, PartyConfigItemBinder())
            register(PartySubscriberItem::class.java, PartySubscriberItemBinder())
            register(PartyListErrorItem::class.java, PartyEmptyBinder())
            register(PartyDividerItem::class.java, PartyDividerItemBinder())
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = listAdapter
            // With no item animator, the notifyItemChanged call in onSubscribedClick redraws the
            // row without an animation.
            itemAnimator = null
        }

        binding.shareButton.setOnClickListener {
            onShareClick(it)
        }

        binding.closeButton.setOnClickListener {
            onCloseButtonClick(it)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        partyViewModel.partyActivityDetailLiveData.observe(this) {
            // Runs on every emission, success or failure, so the refresh spinner always stops.
            binding.refreshLayout.finishRefresh()
            when (it) {
                is Resource.Success -> {
                    statusInfo = it.data.basicInfo
                    // The list order is status item, config item, title, then either each
                    // subscriber followed by one divider or a single empty placeholder. For
                    // example, two subscribers produce six items, and none produce four.
                    mutableListOf<PartyListItem>().apply {
                        add(PartyActivityItem(it.data.basicInfo))
                        add(PartyConfigItem(it.data.basicInfo.configInfo))
                        add(PartyTitleItem(PartyTitleType.HasSub))
                        if (it.data.listSubscribers.isNotEmpty()) {
                            addAll(it.data.listSubscribers.map { sub ->
                                PartySubscriberItem(sub)
                            })
                            add(PartyDividerItem)
                        } else {
                            add(PartyListErrorItem(PartyListErrorEmptyType.SubscriberEmpty))
                        }
                    }.also { list ->
                        items = list
                        listAdapter.submitList(list)
                        // Called only after statusInfo is set, because the visibility depends on
                        // it.
                        updateActionsVisibility()
                    }
                }
                is Resource.Failure -> {
                    ToastUtil.showError(it)
                }
            }
        }
    }

    override fun releaseRouter() {
        super.releaseRouter()
        Router.release(this)
    }

    private fun confirmCloseParty() {
        // Returns before any request if no detail has loaded yet.
        val activityId = statusInfo?.activityId ?: return
        partyViewModel.closePartyActivity(activityId).let { liveData ->
            liveData.observe(this) {
                ToastUtil.handleResult(it)
                if (it is Resource.Success) {
                    // The screen closes only when the close succeeds; on a failure it stays open
                    // after handleResult.
                    finish()
                }
            }
        }
    }

    private fun updateActionsVisibility() {
        // The edit icon and creator actions appear only when the loaded creatorUid equals the
        // current user's uid; otherwise both are hidden.
        if (statusInfo?.creatorUid == ProfileManager.currentUid()) {
            binding.titleBar.setRightDrawable(R.drawable.party_edit_ic)
            binding.titleBar.getRightView().setOnClickListener {
                onEditClick(it)
            }
            binding.creatorActions.visibility = View.VISIBLE
        } else {
            binding.titleBar.hideRightView()
            binding.creatorActions.visibility = View.GONE
        }
        // Status actions show only for the Published, Running and StartButRoomOffline statuses,
        // and are hidden for every other status or when nothing has loaded.
        if (statusInfo?.activityStatus == PartyActivityStatus.Published.status ||
            statusInfo?.activityStatus == PartyActivityStatus.Running.status
            || statusInfo?.activityStatus == PartyActivityStatus.StartButRoomOffline.status
        ) {
            binding.statusActions.visibility = View.VISIBLE
        } else {
            binding.statusActions.visibility = View.GONE
        }
    }

    private fun requestDetail() {
        activityId?.let { partyViewModel.getPartyActivityDetail(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means changes made on the edit screen appear once the user
        // comes back.
        requestDetail()
    }

    /**
     * The statusInfo parameter shadows the field of the same name. A new LiveData is observed for
     * each click.
     */
    override fun onSubscribedClick(statusInfo: PartyActivityStatusInfo, subscribe: Boolean) {
        partyViewModel.subscribePartyActivity(statusInfo.activityId, subscribe).observe(this@PartyDetailActivity) {
            when (it) {
                is Resource.Success -> {
                    // Update the subscribed flag of the matching activity item in place
                    val adapterPosition = items.indexOfFirst { item -> item is PartyActivityItem && item.statusInfo.activityId == statusInfo.activityId }
                    if (adapterPosition >= 0) {
                        (items.getOrNull(adapterPosition) as? PartyActivityItem)?.statusInfo?.subscribed = subscribe
                        listAdapter.notifyItemChanged(adapterPosition)
                    }
                }
                is Resource.Failure -> {
                    ToastUtil.showError(it)
                }
            }
        }
    }

    private fun onEditClick(view: View) {
        // Editing is refused with a toast both before any load and when activityCanUpdate is
        // false.
        if (statusInfo == null || !statusInfo!!.activityCanUpdate) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.party_activity_edit_only_once))
            return
        }
        // The edit screen receives the edit type and the current statusInfo as extras.
        Router.build(this, "/party/edit_party")
            .putExtra("extra_edit_type",PartyEditType.Edit.type)
            .putExtra("extra_activity_status_info", statusInfo)
            .navigate()
    }

    private fun onCloseButtonClick(view: View) {
        CommonDialog.Builder().message(ResourceUtil.getString(R.string.party_confirm_close_party_msg))
            .onPositive {
                // Closing happens only after the user confirms the dialog; the dialog can be
                // cancelled.
                confirmCloseParty()
            }
            .cancelable(true)
            .show(supportFragmentManager)
    }

    private fun onRefreshLoad(refreshLayout: RefreshLayout) {
        requestDetail()
    }

    private fun onShareClick(v: View) {
        // Sharing silently does nothing unless there is an activityId, a loaded statusInfo and a
        // cover image in its configInfo.
        val pid = activityId ?: return
        val status = statusInfo ?: return
        val cover = status.configInfo?.activityCover ?: return
        // The share link carries pid as its extra_activity_id query value. The builder's show()
        // result is nullable, so no dialog is added when it returns null.
        ShareDialogBuilder()
            .setImageUrl(cover)
            .setShareText(ResourceUtil.getString(R.string.party_share_desc))
            .setCallback(shareListener)
            .setLink("exampleapp://app.example/party/party_detail?extra_activity_id=$pid")
            .setSource(ShareLinkSource.ActivityShare.source)
            .show()?.show(supportFragmentManager)
    }
}
