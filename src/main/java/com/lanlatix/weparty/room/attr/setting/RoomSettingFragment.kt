/*
 * Runs the room settings bottom sheet, where the room's cover, name, notice, welcome message, lock
 * password, mic layout, super-mic switch and new-room support switch are shown and changed. Most
 * clicks open another panel or dialog, and several then dismiss this sheet. Results come back
 * through view models whose LiveData the fragment observes to refresh its labels. Room, seat and
 * invite-bell state live in activity-scoped view models shared with the room screen; chat and
 * member view models are scoped to this fragment. The setup work sits in the initViews, loadData
 * and observeViewModel overrides of the base sheet.
 */
package com.lanlatix.weparty.room.attr.setting

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.common.Result2
import app.common.lazyFactory
import com.lanlatix.frame.util.setDebouncedClickListener as onDebounceClick
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.dialogfragment.CommonTextActionDialog
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.commonui.widget.DrawableSpan
import com.lanlatix.frame.commonui.widget.FixedWidthBackgroundSpan
import com.lanlatix.frame.commonui.widget.switchbutton.SwitchButton
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.ext.SpannableExt
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.module.level.data.VipBlockType
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.admin.RoomAdminListFragment
import com.lanlatix.weparty.room.attr.data.WelcomeMsgLifecycleObserver
import com.lanlatix.weparty.room.attr.data.clickMicModeDot
import com.lanlatix.weparty.room.attr.data.clickWelcomeMsgDot
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.invite.RoomInviteBellGuideDialogFragment
import com.lanlatix.weparty.room.invite.viewmodel.RoomInvitedBellViewModel
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.stat.RoomSettingStatEvent
import com.lanlatix.weparty.room.stat.RoomSettingStatEvent.Action
import com.lanlatix.weparty.room.stat.RoomSettingStatEvent.Btn
import com.lanlatix.weparty.room.theme.RoomThemePanelFragment
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.FragmentRoomSettingBinding
import toast.ToastUtil
import viewext.hide
import viewext.setVisible
import viewext.show

class RoomSettingFragment : BottomDialogFragment(R.layout.fragment_room_setting) {

    private val fragmentTag = TAG

    private val binding by viewBinding(FragmentRoomSettingBinding::bind)

    private val attrViewModel by activityViewModels<RoomAttrViewModel> { RoomViewModelFactory() }

    private val chatMessageViewModel by viewModels<ChatMessageViewModel> { RoomViewModelFactory() }

    private val roomSeatViewModel by activityViewModels<RoomSeatViewModel> { RoomViewModelFactory() }
    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }
    private val invitedBellViewModel by activityViewModels<RoomInvitedBellViewModel>()

    /**
     * Built lazily from the activity's result registry on first access, then added to this
     * fragment's lifecycle in initViews. Each image picked is handed to onImageSelectResult.
     */
    private val selectImageObserver: SelectImageLifecycleObserver by lazyFactory {
        val registry = requireActivity().activityResultRegistry
        object : SelectImageLifecycleObserver(registry) {
            override fun onImageSelected(source: String, code: Int, path: String?, uri: String?, mediaType: MediaType) {
                onImageSelectResult(path, uri)
            }
        }
    }

    /**
     * The edited welcome message is cached for the current room id. When no room is current, the
     * result is dropped.
     */
    private val welcomeMsgObserver: WelcomeMsgLifecycleObserver by lazyFactory {
        val registry = requireActivity().activityResultRegistry
        object : WelcomeMsgLifecycleObserver(registry) {
            override fun onWelcomeMsgResult(welcomeMsg: String?) {
                RoomManager.currentRoomId()?.let { attrViewModel.cacheWelcomeMsg(it, welcomeMsg) }
            }
        }
    }

    override val fgTag: String get() = fragmentTag

    /**
     * Settings that are owner-only are hidden here for admins. Later, updateMicMode shows the mic
     * layout and super-mic rows again when the user is the owner.
     */
    override fun initViews() {
        super.initViews()
        // Limits the scroll area to MAX_HEIGHT, so a long settings list scrolls inside the sheet
        // instead of growing past 80% of the screen.
        binding.contentScroll.setMaxHeight(MAX_HEIGHT)
        if (memberViewModel.isCurrentUserAdmin()) {
            binding.roomCoverLayout.hide()
            binding.roomNameLayout.root.hide()
            binding.roomNoticeLayout.root.hide()
            binding.welcomeMsgLayout.hide()
            binding.superMicSwitchLayout.hide()
            binding.chatSwitchLayout.hide()
            binding.micLayoutSwitchLayout.hide()
            binding.themeItem.hide()
            binding.lockRoomItem.hide()
            binding.roomAdminItem.hide()
        }
        binding.roomCoverLayout.setOnClickListener {
            selectImageObserver.selectImage()
            RoomSettingStatEvent.reportButtonClick(Btn.ROOM_COVER)
        }
        lifecycle.addObserver(selectImageObserver)
        binding.roomNameLayout.roomNameValue.setOnClickListener {
            RoomNameEditFragment().show(childFragmentManager)
            RoomSettingStatEvent.reportButtonClick(Btn.ROOM_NAME)
        }
        binding.roomNameLayout.roomNameTitle.text = ResourceUtil.getString(R.string.room_title)
        binding.roomNoticeLayout.roomNoticeValue.setOnClickListener {
            RoomNoticeEditFragment().show(childFragmentManager)
            RoomSettingStatEvent.reportButtonClick(Btn.ROOM_ANNOUNCEMENT)
        }
        binding.roomNoticeLayout.roomNoticeTitle.text = ResourceUtil.getString(R.string.room_notice)
        binding.welcomeMsgLayout.setOnClickListener {
            clickWelcomeMsgDot.onWelcomeMsgClicked()
            RoomManager.currentRoomId()?.let {
                // Opens the editor with the message cached for this room, or an empty string when
                // none is cached.
                welcomeMsgObserver.launchWelcomeMsg(attrViewModel.getCachedWelcomeMsg(it).orEmpty())
            }
        }
        updateMicModeEntrance()
        lifecycle.addObserver(welcomeMsgObserver)
        binding.welcomeMsgDot.observeDot(this, clickWelcomeMsgDot)
        binding.chatSwitchLayout.setOnClickListener {
            // When the level check reports the chat switch as blocked, the tap does nothing.
            if (LevelChecker.isChatSwitchBlocked()) return@setOnClickListener
            RoomChatSwitchFragment().show(childFragmentManager)
        }
        binding.superMicSwitch.checkChangedListener = (object : SwitchButton.OnCheckChangedListener {
            override fun onCheckedChanged(checked: Boolean, fromUser: Boolean) {
                // Only user taps are handled, so the setChecked calls made in code (here and in
                // loadData) don't feed back into a server update.
                if (fromUser) {
                    val minLevel = 4
                    val targetSettingType = VipBlockType.OpenSuperMic
                    val currentLevel = ProfileManager.getCurrentUserInfo()?.vipLevel
                    // Worked case: vipLevel 3 turning the switch on is below 4, so the switch is
                    // reset and the VIP guide opens with the OpenSuperMic block type. A null level
                    // skips the check and goes straight to the update.
                    if (checked && currentLevel != null && currentLevel < minLevel) {
                        binding.superMicSwitch.setChecked(false)
                        activity?.supportFragmentManager?.let { fm ->
                            (Router.getFragment("/vip_guide") as BaseDialogFragment?)
                                ?.apply {
                                    arguments = Bundle().apply {
                                        putInt("extra_block_type", targetSettingType.type)
                                    }
                                }?.show(fm)
                        }
                    } else {
                        // The update's result is passed to ToastUtil.showError, observed for as
                        // long as the view exists.
                        roomSeatViewModel.updateVipMicConfig(checked).observe(viewLifecycleOwner) {
                            ToastUtil.showError(it)
                        }
                    }
                }
            }
        })
        // Shown on the parent manager because a child of this sheet would be removed when
        // dismiss() runs on the next lines. Source value 2 is passed through as is.
        binding.musicItem.setOnClickListener {
            (Router.getFragment("/music/room") as BaseDialogFragment?)
                ?.apply { arguments = Bundle().apply { putInt("extra_source", 2) } }
                ?.show(parentFragmentManager)
            RoomSettingStatEvent.reportButtonClick(Btn.ROOM_MUSIC)
            dismiss()
        }
        binding.themeItem.setOnClickListener {
            RoomThemePanelFragment().show(parentFragmentManager)
            dismiss()
        }

        binding.lockRoomItem.setOnClickListener {
            val info = attrViewModel.getCurrentWPRoomInfo()
            // A room with a password gets the change/unlock menu and the sheet stays open. With no
            // room info or no password, the set-password dialog opens and the sheet closes.
            if (info != null && info.setPassword) {
                showUnlockMenu()
            } else {
                showSetRoomPasswordDialog()
                dismiss()
            }
        }
        binding.roomAdminItem.setOnClickListener {
            RoomAdminListFragment().show(parentFragmentManager)
            dismiss()
        }
        binding.micLayoutSwitchLayout.setOnClickListener {
            RoomMicLayoutSelectFragment().show(parentFragmentManager)
            dismiss()
        }
        // Fills the layout label from the cached seat modes before the LiveData in
        // observeViewModel emits.
        updateMicLayout(roomSeatViewModel.currentMicModes?.second)

        initSupportView()
    }

    private fun initSupportView() {
        // Initialises the invite-bell state first, so the visibility check just below can read
        // isCurrentRoomNew.
        invitedBellViewModel.initInviteBellState()
        val view = binding.supportNewRoomLayout
        // The support row appears only when the room is new and the current user is its owner.
        view.root.setVisible(invitedBellViewModel.isCurrentRoomNew() && memberViewModel.isCurrentUserOwner())
        view.newRoomSupportTitleTv.text = createNewRoomSupportSpanText()

        // Debounced to 1000 ms so rapid taps don't stack guide dialogs.
        view.newRoomSupportTitleTv.onDebounceClick(1000L) {
            RoomInviteBellGuideDialogFragment().show(parentFragmentManager)
        }

        view.supportSwitch.checkChangedListener = (object : SwitchButton.OnCheckChangedListener {
            override fun onCheckedChanged(checked: Boolean, fromUser: Boolean) {
                if (fromUser) {
                    changeInvitedBellButton(checked)
                }
            }
        })
    }

    /**
     * Switching on applies at once. Switching off goes through a confirmation dialog that applies
     * the change only on its positive button.
     */
    fun changeInvitedBellButton(isChecked: Boolean) {
        if (isChecked) {
            invitedBellViewModel.changeInvitedBellState(isChecked)
        } else {
            showTipJoinedInvitedBellDialog(isChecked)
        }
    }

    /**
     * Shows cached room info straight away; fresh info arrives later through myRoomInfoLiveData. A
     * failed VIP mic fetch leaves the switch as it is.
     */
    override fun loadData() {
        super.loadData()
        val info = attrViewModel.getCurrentWPRoomInfo()
        if (info != null) {
            showRoomInfo(info)
        }

        chatMessageViewModel.fetchRoomChatStatus()
        roomSeatViewModel.fetchVipMicConfig().observe(viewLifecycleOwner) {
            when (it) {
                is Result2.Success -> {
                    binding.superMicSwitch.setChecked(it.data)
                }
                is Result2.Failure -> {} // 不用处理
            }
        }
    }

    private fun showRoomInfo(info: WPRoomInfo?) {
        info?.let {
            binding.roomCover.setImageUrl(info.roomCoverUrl)
            binding.roomNameLayout.roomNameValue.text = info.roomName
            binding.roomNoticeLayout.roomNoticeValue.text = info.roomNotice
            updateLockRoomItem(info.setPassword)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observed with the fragment itself as owner, not the view lifecycle, and it mirrors the
        // shared bell state onto the support switch.
        invitedBellViewModel.inviteBellStateData.observe(this) { isOpen ->
            binding.supportNewRoomLayout.supportSwitch.setChecked(isOpen)
        }

        attrViewModel.myRoomInfoLiveData.observe(viewLifecycleOwner) { info ->
            showRoomInfo(info)
        }

        roomSeatViewModel.getMicModePair().observe(viewLifecycleOwner) { modes ->
            val (micMode, micLayout) = modes ?: return@observe
            updateMicMode(micMode)
            updateMicLayout(micLayout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reported in onCreate, so it fires once per fragment instance rather than each time the
        // view is recreated.
        RoomSettingStatEvent.reportShow()
    }

    /**
     * The router result may be null; in that case nothing is shown. The flag tells the dialog
     * whether it is changing an existing password.
     */
    private fun showSetRoomPasswordDialog(isChangePassword: Boolean = false) {
        (Router.getFragment("/room/set_room_password")
                as BaseDialogFragment?)?.apply {
            arguments = Bundle().apply {
                putBoolean("extra_is_change_password", isChangePassword)
            }
        }?.show(parentFragmentManager)
    }

    private fun showMicMode(show: Boolean) {
        // The mic mode row needs all three: the caller asks for it, the user is a manager, and
        // Ludo is enabled. Otherwise the row is hidden and gets no click listener.
        if (show && memberViewModel.isCurrentUserManager() && LudoGameManager.isLudoEnabled()) {
            binding.micModeSwitchLayout.show()
            binding.micModeSwitchLayout.setOnClickListener {
                clickMicModeDot.onMicModeClicked()
                activity?.let {
                    RoomMicModeSwitchFragment().show(it.supportFragmentManager)
                    dismiss()
                }
            }
            binding.micModeDot.observeDot(this, clickMicModeDot)
        } else {
            binding.micModeSwitchLayout.hide()
        }
    }

    /**
     * The menu is a child of this sheet. Changing the password opens the router dialog on the
     * parent manager and closes the sheet; unlocking keeps the sheet open so the lock item can
     * update in place.
     */
    private fun showUnlockMenu() {
        CommonTextActionDialog.Builder()
            .addTextResource(R.id.id_room_change_password, R.string.room_change_password)
            .addTextResource(R.id.id_room_unlock, R.string.room_unlock)
            .withListener(object : CommonTextActionDialog.ActionListener {
                override fun onActionSelected(id: Int) {
                    when (id) {
                        R.id.id_room_change_password -> {
                            showSetRoomPasswordDialog(true)
                            dismiss()
                        }
                        R.id.id_room_unlock -> unlockRoom()
                    }
                }
            }).build().show(childFragmentManager, "UnlockMenuDialog")
    }

    private fun unlockRoom() {
        attrViewModel.unlockRoom().observe(viewLifecycleOwner) {
            // When the host is not a BaseActivity, the result is ignored entirely: no toast and no
            // item update.
            val activity = activity as? BaseActivity? ?: return@observe
            ToastUtil.showError(it)
            // Only success flips the item back to the lock state and shows the unlocked icon
            // toast.
            if (it is Result2.Success) {
                updateLockRoomItem(false)
                activity.showIconToast(R.drawable.room_unlock_result_ic, R.string.room_unlocked)
            }
        }
    }

    /**
     * The item offers the opposite of the current state: a room with a password shows the unlock
     * icon and text, and one without shows lock.
     */
    private fun updateLockRoomItem(setPassword: Boolean) {
        if (setPassword) {
            binding.lockRoomIcon.setImageResource(R.drawable.room_unlock_ic)
            binding.lockRoomText.text = ResourceUtil.getString(R.string.room_unlock)
        } else {
            binding.lockRoomIcon.setImageResource(R.drawable.room_lock_ic)
            binding.lockRoomText.text = ResourceUtil.getString(R.string.room_lock)
        }
    }

    private fun updateMicLayout(layout: RoomMicMode?) {
        // Layouts other than the two listed, including null, clear the label.
        when (layout) {
            RoomMicMode.ROOM_MIC_8_LAYOUT -> {
                binding.micLayoutText.text = ResourceUtil.getString(R.string.room_9_people)
            }
            RoomMicMode.ROOM_MIC_12_LAYOUT -> {
                binding.micLayoutText.text = ResourceUtil.getString(R.string.room_13_people)
            }
            else -> {
                binding.micLayoutText.text = null
            }
        }
    }

    // The mode is not used: the chat type is always shown.
    private fun updateMicMode(mode: RoomMicMode?) {
        binding.micModeText.text = ResourceUtil.getString(R.string.room_type_chat)
        // Runs on every mic mode emission. It can show rows that initViews hid, but only for the
        // owner.
        if (memberViewModel.isCurrentUserOwner()) {
            binding.micLayoutSwitchLayout.show()
            binding.superMicSwitchLayout.show()
        }
    }

    /**
     * Non-managers get the row hidden. Managers get it set up and labelled from the cached seat
     * modes, since the LiveData may not have emitted yet.
     */
    private fun updateMicModeEntrance() {
        if (memberViewModel.isCurrentUserManager()) {
            showMicMode(true)
            val micModes = roomSeatViewModel.currentMicModes
            updateMicMode(micModes?.first)
        } else {
            showMicMode(false)
        }
    }

    internal fun onImageSelectResult(path: String?, compressUri: String?) {
        // Both values must be present, though only path is uploaded; an empty or null one makes
        // the selection a no-op.
        if (path.isNullOrEmpty() || compressUri.isNullOrEmpty()) {
            return
        }
        attrViewModel.updateRoomCover(path).observe(viewLifecycleOwner) { result ->
            var errCode = ""
            val msg = when (result) {
                is Result2.Success -> {
                    // The new cover URL returned by the upload is shown. The local file is deleted
                    // on a background executor so the disk work stays off the main thread.
                    binding.roomCover.setImageUrl(result.data)
                    Dispatcher.wenextThreadPoolExecutor.execute {
                        FileUtils.deleteRecursively(path)
                    }

                    CommonEventValue.Result.SUCCESS
                }
                is Result2.Failure -> {
                    ToastUtil.showError(result)
                    errCode = result.error.statError
                    CommonEventValue.Result.FAILED
                }
                else -> CommonEventValue.Result.SUCCESS
            }
            // One stat event per result, for example SUCCESS with an empty code, or FAILED with
            // the error's statError.
            RoomSettingStatEvent.reportError(Action.EDIT_ROOM_COVER, msg, errCode)
        }
    }

    /**
     * Appends two placeholders to the plan text. The first is a 6dp fixed-width background span
     * acting as a gap; the second, "[icon]", is replaced by a 20dp drawable. For a 10-character
     * title, the gap spans 10..13 and the icon 13..19.
     */
    private fun createNewRoomSupportSpanText(): CharSequence {
        val spannableStringBuilder = SpannableStringBuilder(ResourceUtil.getString(R.string.room_joined_new_room_plan))
        val placeholderIndex = spannableStringBuilder.length
        val placeholder = "< >"
        spannableStringBuilder.append(placeholder)
        SpannableExt.setSpan(spannableStringBuilder, FixedWidthBackgroundSpan(ScreenUtil.dp(6f)), placeholderIndex, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val iconPlaceholder = "[icon]"
        spannableStringBuilder.append(iconPlaceholder)
        // indexOf returns the first match, which is the appended placeholder as long as the title
        // text itself has no "[icon]".
        val iconPlaceholderIndex = spannableStringBuilder.indexOf(iconPlaceholder)
        val icon = ResourceUtil.getDrawable(R.drawable.room_rules_icon)
        val iconSize =ScreenUtil.dp(20f)
        // A DrawableSpan needs explicit bounds. Without them the icon would take the drawable's
        // own size instead of 20dp.
        icon.setBounds(0,0, iconSize, iconSize)
        SpannableExt.setSpan(spannableStringBuilder, DrawableSpan(icon), iconPlaceholderIndex, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    /**
     * Uses the app's current activity rather than this fragment's, and does nothing if it is
     * missing or destroyed. The switch is forced back on until the user confirms, and the positive
     * button then applies wantJoined.
     */
    private fun showTipJoinedInvitedBellDialog(wantJoined: Boolean) {
        val activity = AppUtil.currentActivity() as? FragmentActivity
        if (activity != null && !ActivityUtil.isDestroyed(activity)) {
            binding.supportNewRoomLayout.supportSwitch.setChecked(true)
            val dialog = CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(R.string.room_joined_invited_bell_tip))
                .setOnPositive {
                    invitedBellViewModel.changeInvitedBellState(wantJoined)
                }
                .setCancelable(true)
                .build()
            dialog.show(activity.supportFragmentManager)
        }
    }

    companion object {
        private const val TAG = "RoomSettingFragment"
        /**
         * Computed once when the class loads. For example, a 2000 px screen gives 1600 px.
         */
        private val MAX_HEIGHT = (ScreenUtil.screenHeight() * 0.8f).toInt()
    }
}
