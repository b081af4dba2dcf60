/*
 * Shows a one-to-one chat with peerUid. A RecyclerView lists the ChatMessage items that
 * SessionDetailViewModel publishes, and each row picks an in or out binder by content type and
 * sender. The input bar sends text or picked media. loadData starts with local plus new messages.
 * After that, scrolling near the top pages in history and scrolling near the bottom pulls newer
 * messages, and shared flags keep the two loads from overlapping. Header views for profile,
 * follow, ban and customer-service state are driven by LiveData observers tied to this activity.
 */
package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import app.common.fastLazy
import chat.ChatMessage
import chat.ProfileMessage
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.DefaultDiffCallback
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.copyToClipboard
import com.lanlatix.weparty.R
import com.lanlatix.weparty.account.ban.banManager
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.error.CommonFunctionBlockError
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.follow.data.FollowOpFrom
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel2
import com.lanlatix.weparty.message.MessageItemBaseViewBinder
import com.lanlatix.weparty.message.MessageDynamicModule
import com.lanlatix.weparty.message.constant.MessageSizeLimitedError
import com.lanlatix.weparty.message.data.MessageType
import com.lanlatix.weparty.message.datasource.MsgContentUtil
import com.lanlatix.weparty.message.sessiondetail.viewmodel.SessionDetailViewModel
import com.lanlatix.weparty.message.stat.MessageDetailStatEvent
import com.lanlatix.weparty.message.viewmodel.MessageViewModel
import com.lanlatix.weparty.message.viewmodel.MessageViewModelFactory
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.view.OnlineStatus
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel2
import com.lanlatix.weparty.stat.MessageSentStatEvent
import com.lanlatix.weparty.module.userprotect.UserProtectModule
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.qmuiteam.qmui.skin.QMUISkinManager
import databinding.ActivitySessionDetailBinding
import databinding.DialogMsgPopBinding
import com.lanlatix.frame.util.DpUtil
import statusbar.StatusBarUtil
import keyboard.KeyboardChangeListener
import kotlin.LazyThreadSafetyMode
import loader.FamilySeasonStarsListener
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import resource.Resource
import roomdata.FunctionBlockData
import tipdialog.TipDialog
import toast.ToastUtil

/**
 * Besides the chat screen, it answers item actions from the message binders, keyboard show and
 * hide events, and the user-info lookups of FamilySeasonStarsListener.
 */
class SessionDetailActivity : BaseActivity(), MessageItemBaseViewBinder.ItemActionListener,
    KeyboardChangeListener.KeyboardChangeCallback, FamilySeasonStarsListener {

    /**
     * The conversation partner. 0 means no peer, and initViews then hides the input, follow and
     * level views and shows the app name instead.
     */
    var peerUid: Long = 0L

    /**
     * True while a history page request is pending. loadNewMessages refuses to start while it is
     * set.
     */
    private var isLoadingHistory = false

    /**
     * True while a new-message request is pending, including the initial load started in loadData.
     * loadHistoryIfNeeded refuses to start while it is set.
     */
    private var isLoadingNewMessages = false

    /**
     * Turns false when a successful new-message load returns an empty list. After that, only a
     * non-empty result in loadLocalAndNewMessages sets it back to true.
     */
    private var canLoadNewMessages = true

    private var isCurrencySeller = false

    /**
     * Null until checkCustomerService receives its answer, then true or false for the current
     * user.
     */
    private var selfCustomerService: Boolean? = null

    private val selfUid = ProfileModule.getCurrentUid()

    private var isBanned = false

    /**
     * Assumed true until a history result with fewer than 20 items arrives; see
     * updateHasMoreHistory.
     */
    private var hasMoreHistory = true

    /**
     * Origin scene passed with every send or resend and reported as the source of the send
     * statistics event.
     */
    var scene = FromScene.COMMON_IM.scene

    private var isFollowed = false

    /**
     * Kept so onDestroy can dismiss a follow-success tip that is still showing.
     */
    private var followedTip: TipDialog? = null

    /**
     * Inflated on first access without synchronisation, which holds only while it is touched on
     * the main thread. initViews installs its root as the content view.
     */
    private val binding: ActivitySessionDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySessionDetailBinding.inflate(layoutInflater)
    }

    private val sessionDetailViewModel by viewModels<SessionDetailViewModel> { MessageViewModelFactory() }

    private val messageViewModel by viewModels<MessageViewModel> { MessageViewModelFactory() }

    /**
     * Can be null, and every use goes through a safe call, so without it follow actions and
     * follow-state updates silently do nothing.
     */
    private val followViewModel: FollowViewModel2? by fastLazy {
        FollowModule.getFollowViewModel(this)
    }

    private val profileViewModel: ProfileViewModel2? by fastLazy {
        ProfileModule.getProfileViewModel(this)
    }

    /**
     * Holds both ProfileMessage and ChatMessage rows. Their binders are registered in initViews
     * before the adapter is attached.
     */
    private val listAdapter: MultiTypeListAdapter<ChatMessage> by fastLazy {
        MultiTypeListAdapter(DefaultDiffCallback(), submitAsync = true)
    }

    private val keyboardListener: KeyboardChangeListener by fastLazy {
        KeyboardChangeListener(this)
    }

    /**
     * Bound to activityResultRegistry and added to the lifecycle in loadData. Each selection is
     * forwarded to onMediaSelected.
     */
    private val selectMediaObserver: SelectImageLifecycleObserver by fastLazy {
        object : SelectImageLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(
                source: String,
                resultCode: Int,
                path: String?,
                thumbPath: String?,
                mediaType: MediaType
            ) {
                onMediaSelected(path, thumbPath, mediaType)
            }
        }
    }

    /**
     * Null or empty paths and any media type other than image or video are ignored, and thumbPath
     * is not used. The loading indicator shown here is hidden again in onSendResult.
     */
    private fun onMediaSelected(path: String?, thumbPath: String?, mediaType: MediaType) {
        if (path.isNullOrEmpty()) { return }
        when (mediaType) {
            MediaType.IMAGE -> {
                showLoading()
                sessionDetailViewModel.sendMessage(path, scene, MessageType.IMAGE)
            }
            MediaType.VIDEO -> {
                showLoading()
                sessionDetailViewModel.sendMessage(path, scene, MessageType.VIDEO)
            }
            else -> {}
        }
    }

    /**
     * One popup content view is reused by every onItemClick popup, and its click handlers are
     * replaced on each call so they act on the latest item.
     */
    private val dialogBinding: DialogMsgPopBinding by fastLazy {
        DialogMsgPopBinding.inflate(LayoutInflater.from(this), null, false)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { }

        // Checks only when scrolling settles, so one fling triggers at most one load per edge.
        // Both loads can be requested together on a short list, but the flag checks inside each
        // loader let only the first one run.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) { return }
            val manager = binding.rvMessage.layoutManager as LinearLayoutManager
            val firstPosition = manager.findFirstVisibleItemPosition()
            val lastPosition = manager.findLastVisibleItemPosition()
            val totalItemCount = manager.itemCount
            // With 50 items, a settled view whose first visible row is at position 2 asks for
            // history, and one whose last visible row is at 48 (50 - 2) asks for newer messages.
            if (firstPosition <= 2) {
                loadHistoryIfNeeded()
            }
            if (lastPosition >= (totalItemCount - 2)) {
                loadNewMessages()
            }
        }
    }

    private fun isPeerUnset(): Boolean {
        return 0L == peerUid
    }

    /**
     * Content view, header, list and input wiring happen here. Peer-dependent header state is
     * filled in asynchronously through fetchUserInfo and later observers.
     */
    override fun initViews() {
        StatusBarUtil.setup(this)
        setContentView(binding.root)
        if (isPeerUnset()) {
            binding.layoutInput.visibility = View.GONE
            binding.llFollow.visibility = View.GONE
            binding.tvName.text = ResourceUtil.getString(R.string.app_name)
            binding.userLevelView.visibility = View.GONE
        } else {
            binding.ivNation.visibility = View.GONE
            binding.userLevelView.setOnClickListener(this::showCustomerServiceClick)
            ProfileModule.getUserInfo(selfUid)?.level?.let {
                // The gallery button appears for users at level 10 or above. A missing profile or
                // level leaves it hidden unless a later step reveals it.
                if (it >= 10) {
                    binding.ivGallery.visibility = View.VISIBLE
                }
            }
            // Runs only when the profile lookup succeeds, so on failure the name, flag and ban
            // state keep their defaults.
            fetchUserInfo(peerUid) { profile ->
                binding.tvName.text = profile.name
                profile.flag?.let {
                    if (it.isNotEmpty()) {
                        binding.ivNation.visibility = View.VISIBLE
                        binding.ivNation.setImageUrl(it)
                    }
                }
                // A currency seller gets the gallery button whatever the current user's level.
                isCurrencySeller = profile.currencySeller
                if (isCurrencySeller) {
                    binding.ivGallery.visibility = View.VISIBLE
                }
                isBanned = profile.isBanned
                // The banned state replaces the follow button, and updateFollowView keeps it that
                // way later.
                if (isBanned) {
                    showBannedState()
                }
            }
        }
        binding.ivBack.setOnClickListener(this::onBackClicked)
        binding.rvMessage.layoutManager = LinearLayoutManager(this)
        listAdapter.register(ProfileMessage::class.java, MessageProfileItemViewBinder(this))
        // All ChatMessage rows share one class, so the linker below chooses a binder per item. The
        // in binders receive peerUid.
        listAdapter.registerOneToMany(ChatMessage::class)
            .to(
                MessageItemTextInViewBinder(this, peerUid).setListener(this),
                MessageItemTextOutViewBinder(this).setListener(this),
                MessageItemOfficialViewBinder(this).setListener(this),
                MessageItemNoticeViewBinder(),
                MessageItemImageInViewBinder(peerUid).setListener(this),
                MessageItemImageOutViewBinder().setListener(this),
                MessageItemVideoInViewBinder(peerUid).setListener(this),
                MessageItemVideoOutViewBinder().setListener(this),
                MessageItemSystemViewBinder(),
                MessageItemUnsupportedViewBinder(peerUid).setListener(this)
            )
            .withKotlinClassLinker { _, data ->
                // Own messages use the "out" binders, the peer's use the "in" binders
                val isSelf = data.fromUid == selfUid
                // Types 0 and 1 are text. For example, a type 3 message from selfUid uses
                // MessageItemImageOutViewBinder, and the same type from the peer uses the in
                // binder. A null content or unknown type falls to the unsupported binder.
                when (data.content?.type) {
                    0, 1 -> if (isSelf) MessageItemTextOutViewBinder::class else MessageItemTextInViewBinder::class
                    2 -> MessageItemOfficialViewBinder::class
                    3 -> if (isSelf) MessageItemImageOutViewBinder::class else MessageItemImageInViewBinder::class
                    4 -> if (isSelf) MessageItemVideoOutViewBinder::class else MessageItemVideoInViewBinder::class
                    -1 -> MessageItemNoticeViewBinder::class
                    100 -> MessageItemSystemViewBinder::class
                    else -> MessageItemUnsupportedViewBinder::class
                }
            }
        binding.rvMessage.adapter = listAdapter
        binding.rvMessage.addOnScrollListener(scrollListener)
        bindFollowClick()
        // Feeds onKeyboardChange and is detached in onDestroy.
        keyboardListener.attach(this)
        binding.tvSend.setOnClickListener(this::onSendTextClicked)
        binding.ivGallery.setOnClickListener(this::onSourceMessageClicked)
    }

    /**
     * Input that is empty or only whitespace is ignored. The field is cleared in onSendResult
     * rather than here, so the text stays until a result arrives.
     */
    private fun onSendTextClicked(view: View) {
        val content = binding.etInput.text.toString().trim()
        if (content.isEmpty()) { return }
        sessionDetailViewModel.sendMessage(content, scene, MessageType.TEXT)
    }

    /**
     * Gives the popup background a click listener, so taps on it are consumed instead of passing
     * through.
     */
    private fun noOpClick(view: View) {
    }

    /**
     * Opens the picker for all media types under the key "source_message". Results arrive through
     * selectMediaObserver.
     */
    private fun onSourceMessageClicked(view: View) {
        selectMediaObserver.selectMedia("source_message", null, MediaType.ALL)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun observeViewModel() {
        observeFollowState()
        // Every list update replaces the adapter contents with the view model's full list.
        sessionDetailViewModel.getLiveMessages().observe(this) { result ->
            listAdapter.submitList(result)
        }
        // send message result
        sessionDetailViewModel.getLiveMessagesResult().observe(this) { result ->
            onSendResult(result)
        }
        // Auto-scrolls only if the reader is already near the end. With 30 items the last index is
        // 29, so a last visible row of 27 or more scrolls down, while a row of 20 leaves the view
        // where the user is reading.
        sessionDetailViewModel.getLiveNewMessages().observe(this) {
            val manager = binding.rvMessage.layoutManager as LinearLayoutManager
            val currentLastPosition = manager.findLastVisibleItemPosition()
            val lastPosition = manager.itemCount - 1
            if (currentLastPosition >= (lastPosition - 2)) {
                scrollToBottomDelayed()
            }
        }
    }

    /**
     * The answer is a map keyed by uid, and a missing entry counts as false. A peer flagged as
     * customer service gets the service header; otherwise the follow state of the peer is
     * requested.
     */
    private fun checkCustomerService() {
        messageViewModel.queryCustomerService(listOf(selfUid, peerUid)).observe(this) {
            if (it[selfUid] == true) {
                markSelfCustomerService()
            } else {
                selfCustomerService = false
            }
            if (it[peerUid] == true) {
                showCustomerServiceStatus()
            } else {
                removeFollowTarget()
            }
        }
    }

    /**
     * Asks the follow view model whether the peer is followed, skipping an unset peer and a chat
     * with oneself. The answer is handled by the follow-status observer in observeFollowState.
     */
    private fun removeFollowTarget() {
        if (isPeerUnset()) { return }
        if (peerUid == selfUid) { return }
        followViewModel?.isUserFollowed(peerUid)
    }

    /**
     * Skipped when the last load found nothing new, or when either load is already pending.
     */
    private fun loadNewMessages() {
        if (!canLoadNewMessages) { return }
        if (isLoadingNewMessages) { return }
        if (isLoadingHistory) { return }
        isLoadingNewMessages = true
        sessionDetailViewModel.loadNewMessages().observe(this) {
            isLoadingNewMessages = false
            if (it is Result2.Success) {
                // A failure leaves canLoadNewMessages unchanged, so the next scroll to the bottom
                // tries again.
                canLoadNewMessages = it.data.isNotEmpty()
            }
        }
    }

    /**
     * Clears the busy flag that loadData set. On success it scrolls to the position the view model
     * reports for the first new message; on failure it falls back to the bottom. History paging
     * state is updated from the same result.
     */
    private fun loadLocalAndNewMessages() {
        sessionDetailViewModel.loadLocalAndNewMessages(peerUid).observe(this) {
            isLoadingNewMessages = false
            when (val result = it.newMessages) {
                is Result2.Success -> {
                    scrollToPositionDelayed(it.newMessagesPosition)
                    canLoadNewMessages = result.data.isNotEmpty()
                }
                is Result2.Failure -> {
                    scrollToBottomDelayed()
                }
                else -> { }
            }
            updateHasMoreHistory(result = it.historyMessages)
        }
    }

    private fun markSelfCustomerService() {
        selfCustomerService = true
        binding.ivGallery.visibility = View.VISIBLE
    }

    /**
     * Failures leave hasMoreHistory unchanged. A page of 20 items keeps paging enabled, and 19
     * items disables it for the rest of the screen's life.
     */
    private fun updateHasMoreHistory(result: Result2<out List<ChatMessage>>) {
        if (result is Result2.Success) {
            hasMoreHistory = result.data.size >= 20
        }
    }

    /**
     * Does nothing once history is exhausted or while either load is pending.
     */
    private fun loadHistoryIfNeeded() {
        if (!hasMoreHistory) { return }
        if (isLoadingNewMessages) { return }
        if (isLoadingHistory) { return }
        isLoadingHistory = true
        sessionDetailViewModel.loadHistoryMessages().observe(this) {
            isLoadingHistory = false
            updateHasMoreHistory(result = it)
        }
    }

    /**
     * The 200 ms delay lets a pending list submission and layout happen before scrolling.
     */
    private fun scrollToBottomDelayed() {
        binding.rvMessage.postDelayed({ scrollToLastMessage() }, 200)
    }

    /**
     * Handles send and resend results. Loading is hidden and the input is cleared whether or not
     * the send succeeded, and a detail statistics event is reported each time.
     */
    private fun onSendResult(sendResult: Result2<out ChatMessage>) {
        hideLoading()
        binding.etInput.setText("")
        scrollToBottomDelayed()
        MessageDetailStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            btn.setValue(MessageDetailStatEvent.Btn.SEND_MSG)
            opUid.setValue(peerUid)
            result.setValue(
                if (sendResult is Result2.Success) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED
            )
            if (sendResult is Result2.Failure) {
                // Only failures carry an error value in the event.
                error.setValue(sendResult.error.statError)
            }
            source.setValue(this@SessionDetailActivity.scene)
        }.report()
        if (sendResult is Result2.Success) {
            MessageSentStatEvent().report()
        } else if (sendResult is Result2.Failure) {
            when (sendResult.error) {
                is CommonFunctionBlockError -> {
                    // If the error data is not FunctionBlockData, null reason and time are passed
                    // on.
                    val funcBlockedError = sendResult.error.data as? FunctionBlockData
                    banManager.showFunctionBlockUntil(funcBlockedError?.reason, funcBlockedError?.blockTime)
                }
                is MessageSizeLimitedError -> {
                    // The limit is treated as kilobytes. 2048 shows "2M", 1500 shows "1M" by
                    // integer division, 1024 shows "1024KB", and non-Int data shows "0KB".
                    val sizeLimitedSize = sendResult.error.data as? Int ?: 0
                    val sizeStr = if (sizeLimitedSize > 1024) {
                        "${sizeLimitedSize / 1024}M"
                    } else {
                        "${sizeLimitedSize}KB"
                    }
                    ToastUtil.showText(
                        ResourceUtil.getString(com.lanlatix.weparty.message.R.string.message_size_limited, sizeStr)
                    )
                }
                else -> {
                    // Errors with the MESSAGE_COMPETITIVE_KEYWORDS server code produce no toast;
                    // every other failure is shown.
                    if (sendResult.error.serverCode !=
                        ServerCode.MESSAGE_COMPETITIVE_KEYWORDS.code) {
                        ToastUtil.showError(sendResult)
                    }
                }
            }
        }
    }

    /**
     * For a customer-service peer, the level and follow views give way to the gallery button and
     * an online indicator. The indicator stays hidden until the online query answers.
     */
    private fun showCustomerServiceStatus() {
        binding.ivGallery.visibility = View.VISIBLE
        binding.userLevelView.visibility = View.GONE
        binding.llFollow.visibility = View.GONE
        profileViewModel?.isUserOnline(peerUid)?.observe(this) {
            binding.viewOnlineStatus.visibility = View.VISIBLE
            binding.viewOnlineStatus.setOnlineStatus(if (it) OnlineStatus.ONLINE else OnlineStatus.OFFLINE)
        }
    }

    /**
     * Passes null to the callback when the lookup fails or is not yet a success.
     */
    override fun getUserInfo(uid: Long, callback: (UserInfo?) -> Unit) {
        sessionDetailViewModel.getUserInfo(uid).observe(this) {
            callback((it as? Result2.Success)?.data)
        }
    }

    /**
     * Unlike getUserInfo, the callback never runs for a failed lookup.
     */
    override fun fetchUserInfo(uid: Long, callback: (UserInfo) -> Unit) {
        sessionDetailViewModel.getUserInfo(uid).observe(this) {
            if (it is Result2.Success) {
                callback(it.data)
            }
        }
    }

    /**
     * Router.inject runs after the base setup and before the views and data use peerUid or scene.
     */
    override fun initComponent() {
        super.initComponent()
        Router.inject(this)
    }

    /**
     * The busy flag is set before the first load, so scroll events during the initial load cannot
     * start history or new-message requests.
     */
    override fun loadData() {
        lifecycle.addObserver(selectMediaObserver)
        isLoadingNewMessages = true
        loadLocalAndNewMessages()
        checkCustomerService()
    }

    /**
     * Builds a fresh popup anchored to the clicked view each time, using the shared dialogBinding.
     */
    override fun onItemClick(view: View, item: ChatMessage) {
        val popup = QMUIPopups.popup(this)
            .shadow(true)
            .skinManager(QMUISkinManager.defaultInstance(this))
            .radius(DpUtil.dp2px(16))
            .view(dialogBinding.root)
            .edgeProtection(DpUtil.dp2px(8))
            .preferredDirection(3)
            .offsetX(0)
            .arrow(false)
            .bgColor(ContextCompat.getColor(this, com.lanlatix.weparty.message.R.color.color_msg_pop_bg))
            .borderWidth(0)
        // The copy action reads the item captured by this call, and a toast is shown only when the
        // clipboard write reports success.
        dialogBinding.rlCopy.setOnClickListener {
            popup.dismiss()
            val msgContent = MsgContentUtil.getCopyText(item)
            val copySuccess = copyToClipboard(msgContent, msgContent)
            if (copySuccess) {
                ToastUtil.showRes(R.string.common_success, 0)
            }
        }
        dialogBinding.viewMenuBg.setOnClickListener(this::noOpClick)
        popup.show(view)
    }

    /**
     * Sends the message again with the current scene. The result comes back through the
     * send-result LiveData and onSendResult.
     */
    override fun resendMessage(item: ChatMessage) {
        sessionDetailViewModel.resendMessage(item, scene)
    }

    /**
     * The caller's position is one ahead of the adapter's item index, so position 1 maps to item
     * 0.
     */
    override fun getMessageAt(position: Int): ChatMessage? {
        return listAdapter.getItem(position - 1)
    }

    /**
     * Runs after a delay, so it first checks that the activity has not finished meanwhile. With an
     * empty list it scrolls to position -1.
     */
    private fun scrollToLastMessage() {
        if (ActivityUtil.isActivityFinished(this)) {
            return
        }
        binding.rvMessage.scrollToPosition(listAdapter.size2() - 1)
    }

    private fun scrollToPositionDelayed(position: Int) {
        binding.rvMessage.postDelayed({ scrollToPositionInternal(position) }, 200)
    }

    /**
     * The same finished check guards this delayed scroll. Offset 0 aligns the target row with the
     * top of the list.
     */
    private fun scrollToPositionInternal(position: Int) {
        if (ActivityUtil.isActivityFinished(this)) {
            return
        }
        val manager = binding.rvMessage.layoutManager as? LinearLayoutManager
        manager?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * The status stream can report any uid, so only updates for peerUid change the button.
     * Non-success states are ignored.
     */
    private fun observeFollowState() {
        followViewModel?.getFollowStatusLiveData()?.observe(this) {
            when (it) {
                is Resource.Success -> {
                    val (followUid, isFollow) = it.data
                    if (followUid == peerUid) {
                        updateFollowView(isFollow)
                    }
                }
                else -> { }
            }
        }
    }

    private fun bindFollowClick() {
        binding.llFollow.setOnClickListener(this::onFollowClicked)
    }

    /**
     * Toggles based on the last state applied in updateFollowView.
     */
    private fun onFollowClicked(view: View) {
        if (isFollowed) {
            unfollowUser(peerUid)
        } else {
            followUser(peerUid)
        }
    }

    /**
     * The toast reflects the result whether it succeeded or failed. The button itself changes only
     * when the follow-status stream reports the new state.
     */
    private fun unfollowUser(uid: Long) {
        followViewModel?.unFollowUser(uid, FollowOpFrom.MESSAGE_DETAIL)?.observe(this) {
            ToastUtil.showResultToast(it)
        }
    }

    /**
     * Success shows the follow tip, failure shows a result toast, and other states are ignored.
     */
    private fun followUser(uid: Long) {
        followViewModel?.followUser(uid, FollowOpFrom.MESSAGE_DETAIL, FromScene.INITIATIVE_FOLLOW, null)?.observe(this) {
            when (it) {
                is Resource.Success -> showFollowedToast()
                is Resource.Failure -> ToastUtil.showResultToast(it)
                else -> { }
            }
        }
    }

    /**
     * A banned peer always shows the banned state instead, and isFollowed is left unchanged in
     * that case.
     */
    private fun updateFollowView(follow: Boolean) {
        if (isBanned) {
            showBannedState()
            return
        }
        isFollowed = follow
        binding.llFollow.visibility = View.VISIBLE
        binding.ivFollow.isSelected = follow
        if (follow) {
            binding.llFollow.setBackgroundResource(R.color.transparent)
            binding.tvFollow.setTextColor(ResourceUtil.getColor(R.color.color_AAAAAA))
            binding.tvFollow.text =
                resources.getString(com.lanlatix.weparty.message.R.string.message_followed_capital_first)
        } else {
            binding.tvFollow.setTextColor(ResourceUtil.getColor(R.color.color_FFFFFF))
            binding.llFollow.setBackgroundResource(R.drawable.common_app_main_color_radius_14_bg)
            binding.tvFollow.text =
                resources.getString(com.lanlatix.weparty.message.R.string.message_follow_capital_first)
        }
    }

    /**
     * The tip dismisses itself after 1500 ms. onDestroy dismisses it earlier if the activity goes
     * away first.
     */
    private fun showFollowedToast() {
        val toastView = TipDialog.Builder(this)
            .setIconType(2)
            .setTipWord(resources.getString(com.lanlatix.weparty.message.R.string.message_followed_successfully))
            .create()
        toastView.show()
        followedTip = toastView
        binding.llFollow.postDelayed({ toastView.dismiss() }, 1500)
    }

    /**
     * Disables the follow button, so onFollowClicked cannot run for a banned peer.
     */
    private fun showBannedState() {
        binding.llFollow.isEnabled = false
        binding.llFollow.visibility = View.VISIBLE
        binding.llFollow.setBackgroundResource(R.drawable.common_user_ban_radius_14_btn)
        binding.ivFollow.visibility = View.GONE
        binding.tvFollow.text = ResourceUtil.getString(R.string.common_user_is_banned)
    }

    /**
     * Fetches the session's messages before opening the report dialog. The help option requires
     * the current user to be at level 30 or above.
     */
    private fun showCustomerServiceClick(view: View) {
        messageViewModel.getSessionMessages(listOf(selfUid, peerUid)).observe(this) { result ->
            val isHighLevel = (ProfileModule.getUserInfo(selfUid)?.level ?: 0) >= 30
            // Whether the peer has sent at least one message with text content
            val hasPeerMessage = result is Result2.Success && result.data.messages.any {
                // The block option appears only if the peer sent at least one message whose
                // formatted content is non-empty.
                it.fromUid == peerUid && !MessageDynamicModule.formatContent(it).isNullOrEmpty()
            }
            UserProtectModule.showReportUserDialog(peerUid, ReportFrom.SESSION_DETAIL, showBlock = hasPeerMessage, showHelp = isHighLevel)
        }
    }

    /**
     * The pending tip is dismissed before the base teardown, and the keyboard listener is detached
     * after it.
     */
    override fun onDestroy() {
        followedTip?.dismiss()
        followedTip = null
        super.onDestroy()
        keyboardListener.detach()
    }

    /**
     * Keeps the latest message visible when the keyboard opens, but only if the list has items.
     */
    override fun onKeyboardChange(isShow: Boolean, height: Int) {
        if (isShow && listAdapter.size2() > 0) {
            scrollToBottomDelayed()
        }
    }
}
