/*
 * Builds a room's bottom toolbar: a chat-input hint plus an OperateBox row of icon items whose set
 * depends on the room type and on whether the current user holds a mic seat. Each item is created
 * lazily once and reused, so icon updates change these same instances and onItemClick matches
 * clicks against them. initViews fills the hint and the item set, loadData syncs icons with the
 * device and seat view models once, and observeViewModel keeps them in step afterwards. Between
 * onViewCreated and onDestroyView the fragment is registered as a chat message listener so the
 * hint mirrors the draft input.
 */
package com.lanlatix.weparty.room.operate

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.base.CommonSwitchStateSameError
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.commonui.widget.OperateBox
import com.lanlatix.frame.dot.DotView
import com.lanlatix.frame.ext.isAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.room.data.RoomMicSeatMuteError
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.message.MessageDynamicModule
import com.lanlatix.weparty.message.dot.messageDot
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.chat.manager.ChatMessageListener
import com.lanlatix.weparty.room.chat.manager.chatMessageManagerHolder
import com.lanlatix.weparty.room.chat.view.ChatInputDialog
import com.lanlatix.weparty.room.data.SendEmotionScene
import com.lanlatix.weparty.room.databinding.FragmentRoomBottomOperateBinding
import com.lanlatix.weparty.room.device.viewmodel.RoomDeviceViewModel
import com.lanlatix.weparty.room.gift.RoomGiftPanelFragment
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.playcenter.RoomPlayCenterPanelFragment
import com.lanlatix.weparty.room.playcenter.manager.playCenterManager
import com.lanlatix.weparty.room.sdk.service.roomService
import com.lanlatix.weparty.room.stat.RoomBaseStatEvent
import com.lanlatix.weparty.room.stat.RoomBaseStatEvent.Btn
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import resource.Resource
import app.common.fastLazy
import toast.ToastUtil

class RoomBottomOperateFragment : BaseFragment(R.layout.fragment_room_bottom_operate),
    OperateBox.OnItemClickListener, ChatMessageListener {
    /**
     * Ids handed to OperateBox items; getItemView and getOperateItemById look items up by these
     * numbers.
     */
    companion object {
        const val OPERATE_BTN_SPEAKER = 1
        const val OPERATE_BTN_MIC = 2
        const val OPERATE_BTN_EMOJI = 3
        const val OPERATE_BTN_GIFT = 4
        const val OPERATE_BTN_MESSAGE = 5
        const val OPERATE_BTN_PLAY_CENTER = 6
    }

    private val binding by viewBinding(FragmentRoomBottomOperateBinding::bind)
    /**
     * May resolve to null, so the unread and conversation refreshes in loadData are skipped when
     * the module provides no view model.
     */
    private val messageViewModel by lazy {
        MessageDynamicModule.instance.getMessageViewModel(this)
    }

    /**
     * Returns null once the fragment is no longer alive, so binding is never read then; otherwise
     * the box decides, and this class treats a null view as the item being absent.
     */
    fun getOperateItemById(id: Int): View? {
        return if (!isAlive()) {
            null
        } else binding.operateBox.getItemView(id)
    }

    /**
     * Starts with the opened drawable; updateSpeakerIcon later swaps iconResId on this same
     * instance.
     */
    private val speakerOperateItem by fastLazy {
        OperateBox.OperateItem(OPERATE_BTN_SPEAKER, R.drawable.room_operate_speaker_opened_white_36_ic)
    }

    private val micOperateItem by fastLazy {
        OperateBox.OperateItem(OPERATE_BTN_MIC, R.drawable.room_operate_mic_closed_white_36_ic)
    }

    private val emojiOperateItem by fastLazy {
        OperateBox.OperateItem(OPERATE_BTN_EMOJI, R.drawable.room_operate_emoji_white_36_ic)
    }

    private val giftOperateItem by fastLazy {
        OperateBox.OperateItem(OPERATE_BTN_GIFT, R.drawable.room_operate_gift_green_36_ic)
    }

    private val messageOperateItem by fastLazy {
        // Badge view for the message item, bound to messageDot in observeViewModel to show the
        // unread indicator.
        val messageDotView = DotView(requireContext()).also {
            it.layoutParams =
                FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also { params ->
                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    params.marginStart = ScreenUtil.dp2px(12f)
                    // setMargins takes left, top, right and bottom, so reusing marginStart keeps
                    // the left margin at the same 12dp and adds 5dp on top.
                    params.setMargins(params.marginStart, ScreenUtil.dp2px(5f), 0, 0)
                }
            val paddingHorizontal = ScreenUtil.dp2px(1f)
            val paddingVertical = ScreenUtil.dp2px(1f)
            it.dotPaddingStart = paddingHorizontal
            it.dotPaddingEnd = paddingHorizontal
            it.dotPaddingTop = paddingVertical
            it.dotPaddingBottom = paddingVertical
            it.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFFF))
            it.textSizePx = ScreenUtil.spToPx(8f).toFloat()
            it.setIncludeFontPadding(false)
            it.dotColorResId = com.lanlatix.weparty.R.color.color_FFFE1B58
            it.cornerRadius = ScreenUtil.dp2px(30f)
            it.setMinWidth(ScreenUtil.dp2px(10f))
        }
        // The badge is passed as the item's view and read back through messageOperateItem.view
        // when observing.
        OperateBox.OperateItem(OPERATE_BTN_MESSAGE, R.drawable.room_operate_message_white_36_ic, messageDotView)
    }

    private val playCenterOperateItem by fastLazy {
        OperateBox.OperateItem(
            OPERATE_BTN_PLAY_CENTER,
            R.drawable.room_operation_play_center_ic,
            tag = R.string.tag_room_play_center,
        )
    }

    /**
     * Both view models are activity-scoped, so their state is shared with other fragments of the
     * same activity.
     */
    private val deviceViewModel by activityViewModels<RoomDeviceViewModel> { RoomViewModelFactory() }
    private val seatViewModel by activityViewModels<RoomSeatViewModel> { RoomViewModelFactory() }

    override fun initViews() {
        binding.chatContent.setOnClickListener {
            // A fresh dialog with no arguments is created on every tap.
            val fragment = ChatInputDialog::class.java.newInstance() as BaseDialogFragment
            fragment.arguments = null
            fragment.show(childFragmentManager)
            RoomBaseStatEvent.reportBtnClick(Btn.INPUT_BOX)
        }
        // Restores the saved draft; a null or empty draft falls back to the say-hi hint.
        val chatContent = chatMessageManagerHolder().inputText
        if (chatContent.isNullOrEmpty()) {
            binding.chatContent.setText(ResourceUtil.getString(R.string.room_chat_say_hi))
        } else {
            binding.chatContent.text = chatContent
        }
        // The item set is built before the click listener is attached, so no click reaches
        // onItemClick during setup.
        updateOperateBoxBy(roomService.getAttrController().resolveRoomType())
        binding.operateBox.itemClickListener = this@RoomBottomOperateFragment
    }

    override fun loadData() {
        super.loadData()
        // The speaker icon's closed state is taken from isMicEnabled: true shows the closed
        // speaker drawable.
        updateSpeakerIcon(deviceViewModel.isMicEnabled())
        // Mic and emoji items appear only while the current uid holds a seat.
        showMicIcon(seatViewModel.isUidOnMic(ProfileManager.instance.getUid()))
        showEmotionIcon(seatViewModel.isUidOnMic(ProfileManager.instance.getUid()))
        updateMicIcon(deviceViewModel.isMicMuted())
        messageViewModel?.refreshUnreadCount()
        messageViewModel?.refreshConversations()
        deviceViewModel.reportRoomMicStatus()
        deviceViewModel.scheduleDeviceInfoReport()
    }

    override fun observeViewModel() {
        // A true value shows the closed mic drawable, and every change is also reported again.
        deviceViewModel.microphoneLiveData.observe(viewLifecycleOwner) {
            updateMicIcon(it)
            deviceViewModel.reportRoomMicStatus()
        }
        deviceViewModel.cameraLiveData.observe(viewLifecycleOwner) {
            updateSpeakerIcon(it)
        }
        // Non-null seat info means the user is seated, which adds the mic and emoji items; null
        // removes both.
        seatViewModel.getMicSeatInfoLiveData().observe(viewLifecycleOwner) {
            showMicIcon(it != null)
            showEmotionIcon(it != null)
        }
        (messageOperateItem.view as? DotView)?.observeDot(viewLifecycleOwner, messageDot)
    }

    override fun onItemClick(item: OperateBox.OperateItem) {
        when (item) {
            speakerOperateItem -> {
                onSpeakerIconClick()
            }
            micOperateItem -> {
                onMicIconClick()
            }
            emojiOperateItem -> {
                onEmojiIconClick()
            }
            giftOperateItem -> {
                onGiftIconClick()
            }
            messageOperateItem -> {
                onMessageIconClick()
            }
            playCenterOperateItem -> {
                onPlayCenterClick()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared when the fragment itself is destroyed, not just its view.
        playCenterManager.clear()
    }

    private fun showMicIcon(show: Boolean) {
        if (show) {
            // The mic item always goes right after the speaker item.
            binding.operateBox.addAfter(micOperateItem, speakerOperateItem)
        } else {
            binding.operateBox.removeItem(micOperateItem)
        }
    }

    private fun showEmotionIcon(show: Boolean) {
        if (show) {
            // Place the emoji item before the play center item, or before the gift item when that fails
            if (binding.operateBox.getItemView(OPERATE_BTN_PLAY_CENTER) != null) {
                val ok = binding.operateBox.addBefore(emojiOperateItem, playCenterOperateItem)
                if (ok == null) {
                    binding.operateBox.addBefore(emojiOperateItem, giftOperateItem)
                }
            } else {
                binding.operateBox.addBefore(emojiOperateItem, giftOperateItem)
            }
        } else {
            binding.operateBox.removeItem(emojiOperateItem)
        }
    }

    private fun updateSpeakerIcon(isSpeakerClosed: Boolean) {
        binding.operateBox.updateItem(
            speakerOperateItem.apply {
                // apply changes the shared item first, then updateItem redraws it with the new
                // icon.
                iconResId = if (isSpeakerClosed) {
                    R.drawable.room_operate_speaker_closed_white_36_ic
                } else {
                    R.drawable.room_operate_speaker_opened_white_36_ic
                }
            }
        )
    }

    private fun updateMicIcon(isMicClosed: Boolean) {
        binding.operateBox.updateItem(
            micOperateItem.apply {
                iconResId = if (isMicClosed) {
                    R.drawable.room_operate_mic_closed_white_36_ic
                } else {
                    R.drawable.room_operate_mic_opened_white_36_ic
                }
            }
        )
    }

    private fun onSpeakerIconClick() {
        // The reported result reflects the state before the toggle, because it is read before
        // toggleMic runs.
        RoomBaseStatEvent.reportBtnClick(
            Btn.SPEAKER,
            if (deviceViewModel.isMicEnabled()) RoomBaseStatEvent.Result.OPEN else RoomBaseStatEvent.Result.CLOSE
        )
        deviceViewModel.toggleMic()
        // Checked after the toggle, so the tip shows when isMicEnabled is true after the click.
        if (deviceViewModel.isMicEnabled()) {
            ToastUtil.showRes(R.string.room_speaker_closed_tip)
        }
    }

    private fun onMicIconClick() {
        RoomBaseStatEvent.reportBtnClick(
            Btn.MIC,
            if (deviceViewModel.isMicMuted()) RoomBaseStatEvent.Result.OPEN else RoomBaseStatEvent.Result.CLOSE
        )
        // muteMic returns a Resource; only a failure carrying RoomMicSeatMuteError shows a toast,
        // and other failures stay silent.
        val result = deviceViewModel.muteMic()
        if (result is Resource.Failure) {
            val err = result.error
            if (err is RoomMicSeatMuteError) {
                ToastUtil.show(ResourceUtil.getString(R.string.room_mic_seat_mute))
            } else if (err is CommonSwitchStateSameError) {
                // Already in the requested state, nothing to show
            }
        }
    }

    private fun onEmojiIconClick() {
        showEmotionPanel()
        RoomBaseStatEvent.reportBtnClick(Btn.EMOTION_ENTRANCE)
    }

    private fun onGiftIconClick() {
        val fragment = RoomGiftPanelFragment::class.java.newInstance() as BaseDialogFragment
        fragment.arguments = null
        fragment.show(childFragmentManager)
        RoomBaseStatEvent.reportBtnClick(Btn.GIFT_ENTRANCE)
    }

    private fun onMessageIconClick() {
        // Navigation is skipped when the fragment has no activity.
        activity?.let {
            Router.build(it, "/message").navigate()
        }
    }

    private fun onPlayCenterClick() {
        val fragment = RoomPlayCenterPanelFragment::class.java.newInstance() as BaseDialogFragment
        fragment.arguments = null
        fragment.show(childFragmentManager)
        RoomBaseStatEvent.reportBtnClick(Btn.PLAY_CENTER_ENTRANCE)
    }

    private fun showEmotionPanel() {
        (Router.getFragment("/room/room_emotion") as BottomDialogFragment?)?.let { fragment ->
            fragment.arguments = Bundle().apply {
                putBoolean("extra_is_embed", false)
                // Opens the panel as a standalone dialog for the mic emotion scene.
                putInt("extra_scene", SendEmotionScene.MIC.scene)
            }
            fragment.show(childFragmentManager)
        }
    }

    override fun onHistoryInputUpdate(editable: Editable?) {
        // The chat manager can call back after the view is gone; the alive check keeps binding
        // from being touched then.
        if (!isAlive()) {
            return
        }
        if (editable.isNullOrEmpty()) {
            binding.chatContent.setText(ResourceUtil.getString(R.string.room_chat_say_hi))
        } else {
            binding.chatContent.text = editable
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reloading on a new intent re-syncs icons and counts when the screen is reused.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with addListener in onViewCreated so the manager holds no listener past the
        // view's lifetime.
        chatMessageManagerHolder().removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatMessageManagerHolder().addListener(this)
    }

    /**
     * Other room types leave the current items untouched. clearItems also drops the mic and emoji
     * items; they are added again while the user holds a seat (the room owner's host seat is taken
     * before this screen hears of seat changes).
     */
    fun updateOperateBoxBy(roomType: RoomType) {
        if (!isAlive()) {
            return
        }
        // Example: a CHAT room with the user seated ends as message, speaker, mic, emoji, play
        // center, gift; a seated CLUB room ends as message, speaker, mic, emoji, gift.
        when (roomType) {
            RoomType.LUDO,RoomType.CHAT -> {
                binding.operateBox.clearItems()
                    .addItem(messageOperateItem)
                    .addItem(speakerOperateItem)
                    .addItem(playCenterOperateItem)
                    .addItem(giftOperateItem)
            }
            RoomType.CLUB -> {
                binding.operateBox.clearItems()
                    .addItem(messageOperateItem)
                    .addItem(speakerOperateItem)
                    .addItem(giftOperateItem)
            }
            else -> {}
        }
        // Re-adds mic and emoji after clearItems, using seat state at this moment.
        showMicIcon(seatViewModel.isUidOnMic(ProfileManager.instance.getUid()))
        showEmotionIcon(seatViewModel.isUidOnMic(ProfileManager.instance.getUid()))
    }
}
