/*
 * Drives the settings panel of a game room: room lock and password, the admin list, the chat
 * switch, and the game's sound and vibration toggles. initViews sets which items show for the
 * current user's role, and observeViewModel changes them when roleChangeLiveData emits. The lock
 * item's icon and text come from the room info held by attrViewModel. The sound and vibration
 * states are read from ludoViewModel in loadData and updated from the LiveData each toggle
 * returns. Actions that open another dialog also close the enclosing dialog through the parent
 * fragment's RoomDetailInfoViewModel.
 */
package com.lanlatix.weparty.room.ludo.setting

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import view.click.SoundClickListener as ClickListenerWrapper
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.dialogfragment.CommonTextActionDialog
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.sound.data.Sound as LudoSound
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.info.viewmodel.RoomDetailInfoViewModel
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.databinding.FragmentGameRoomSettingBinding
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import app.common.Result2
import app.common.createLazy as lazyValue
import ludomodel.LudoViewModel2
import toast.ToastUtil
import viewext.hide
import viewext.show

class GameRoomSettingFragment : BaseFragment(R.layout.fragment_game_room_setting) {

    private val binding by viewBinding(FragmentGameRoomSettingBinding::bind)
    private val attrViewModel by viewModels<RoomAttrViewModel> { RoomViewModelFactory() }
    private val chatMessageViewModel by viewModels<ChatMessageViewModel> { RoomViewModelFactory() }
    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }
    /**
     * Nullable. When it is null, the sound and vibration clicks do nothing, and loadData shows
     * both as off because it compares the result with true.
     */
    private val ludoViewModel: LudoViewModel2? by lazyValue {
        LudoGameManager.getLudoViewModel(
            requireActivity()
        )
    }
    /**
     * Taken from the parent fragment's ViewModelProvider, so it is shared with that fragment.
     * Without a parent it is null, and every dismiss call below is skipped.
     */
    private val dialogViewModel: RoomDetailInfoViewModel? by lazyValue {
        parentFragment?.let {
            ViewModelProvider(it).get(RoomDetailInfoViewModel::class.java)
        }
    }

    override fun initViews() {
        super.initViews()
        // Checks run in order, so an owner who is also an admin gets the owner layout. If no
        // branch matches, the items keep the visibility set in the layout.
        when {
            memberViewModel.isCurrentUserOwner() -> roleToOwner()
            memberViewModel.isCurrentUserAdmin() -> roleToAdmin()
            memberViewModel.isCurrentUserAudience() -> roleToAudience()
        }

        binding.lockItem.setOnClickListener(ClickListenerWrapper {
            val roomInfo = attrViewModel.getCurrentWPRoomInfo()
            // Missing room info counts as unlocked, so the click opens the set-password dialog.
            if (roomInfo != null && roomInfo.setPassword) {
                showUnlockMenu()
            } else {
                showSetRoomPasswordDialog()
                // The enclosing dialog is closed after the password dialog is shown on the
                // activity's fragment manager, so the new dialog is not tied to this fragment.
                dialogViewModel?.dismiss()
            }
        })

        binding.addAdminItem.setOnClickListener(ClickListenerWrapper {
            activity?.let {
                (GameRoomAdminListFragment::class.java.newInstance() as BaseDialogFragment)
                    .apply { arguments = null }
                    .show(it.supportFragmentManager)
                dialogViewModel?.dismiss()
            }
        })

        binding.chatItem.setOnClickListener(ClickListenerWrapper {
            // When the level check reports a limit, the click returns early and the chat switch
            // never opens.
            if (LevelChecker.isLevelLimited()) return@ClickListenerWrapper
            (GameRoomChatSwitchFragment::class.java.newInstance() as BaseDialogFragment)
                .apply { arguments = null }
                .show(childFragmentManager)
        })

        binding.soundIcon.setOnClickListener(ClickListenerWrapper {
            // Each click calls toggleSound and observes the LiveData it returns, so every emission
            // updates both the music playback and the icon.
            ludoViewModel?.toggleSound()?.observe(viewLifecycleOwner) { isChecked ->
                handleMusicPlay(isChecked)
                showSoundOpen(isChecked)
            }
        })

        binding.vibrationIcon.setOnClickListener(ClickListenerWrapper {
            ludoViewModel?.toggleVibration()?.observe(viewLifecycleOwner) { showVibrationOpen(it) }
        })
    }

    /**
     * Turning sound on restarts the background music only if it is stopped and otherwise resumes
     * it. Turning it off pauses the music, so it can be resumed later instead of restarted.
     */
    fun handleMusicPlay(isChecked: Boolean) {
        if (isChecked) {
            if (App.instance.getSoundPlayer().isStopped(LudoSound.BACKGROUND_MUSIC.soundName)
            ) {
                App.instance.getSoundPlayer().playWithCheck(
                    LudoSound.BACKGROUND_MUSIC.soundName,
                    SoundType.MUSIC,
                    SoundPriority.HIGH,
                    -1
                )
            } else {
                App.instance.getSoundPlayer().resume(LudoSound.BACKGROUND_MUSIC.soundName)
            }
            return
        }
        App.instance.getSoundPlayer().pause(LudoSound.BACKGROUND_MUSIC.soundName)
    }

    override fun loadData() {
        super.loadData()
        chatMessageViewModel.fetchRoomChatStatus()
        // Draws the lock item from the cached room info right away. The observer in
        // observeViewModel then redraws it on each later change.
        attrViewModel.getCurrentWPRoomInfo()?.let {showRoomInfo(it) }
        showSoundOpen(ludoViewModel?.isSoundOn() == true)
        showVibrationOpen(ludoViewModel?.isVibrationOn() == true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        attrViewModel.myRoomInfoLiveData.observe(viewLifecycleOwner) { showRoomInfo(it) }
        memberViewModel.roleChangeLiveData.observe(viewLifecycleOwner) {
            when (it.second) {
                // A change to audience is applied only when the previous role was admin. Any other
                // change to audience leaves the current layout in place.
                MemberRoomRole.AUDIENCE -> if (it.first == MemberRoomRole.ADMIN) { roleToAudience() }
                MemberRoomRole.ADMIN -> roleToAdmin()
                MemberRoomRole.OWNER -> roleToOwner()
                else -> {}
            }
        }
    }

    /**
     * Audience and admin differ only in bottomOpCl. Only the owner sees the lock, admin and chat
     * items.
     */
    private fun roleToAudience() {
        binding.lockItem.hide()
        binding.addAdminItem.hide()
        binding.chatItem.hide()
        binding.bottomOpCl.hide()
    }

    private fun roleToAdmin() {
        binding.lockItem.hide()
        binding.addAdminItem.hide()
        binding.chatItem.hide()
        binding.bottomOpCl.show()
    }

    private fun roleToOwner() {
        binding.lockItem.show()
        binding.addAdminItem.show()
        binding.chatItem.show()
        binding.bottomOpCl.show()
    }

    private fun showRoomInfo(roomInfo: WPRoomInfo?) {
        roomInfo?.apply {
            updateLockRoomItem(setPassword)
        }
    }

    /**
     * The dialog comes from the router by path, so a null result means nothing is shown. The
     * boolean argument tells the dialog whether it is changing an existing password (true) or
     * setting a new one (the default, false).
     */
    private fun showSetRoomPasswordDialog(isChangePassword: Boolean = false) {
        activity?.let { act ->
            val fragment = (Router.getFragment("/room/set_room_password") as BaseDialogFragment?)?.apply {
                arguments = Bundle().apply {
                    putBoolean("extra_is_change_password", isChangePassword)
                }
            }
            fragment?.show(act.supportFragmentManager)
        }
    }

    private fun updateLockRoomItem(isLock: Boolean) {
        // The item shows the action it offers, not the current state: a locked room (isLock true)
        // shows the unlock icon and text, and an unlocked room shows lock.
        if (isLock) {
            binding.lockIcon.setImageResource(R.drawable.room_game_unlock_ic)
            binding.lockText.text = ResourceUtil.getString(R.string.room_unlock)
        } else {
            binding.lockIcon.setImageResource(R.drawable.room_game_lock_ic)
            binding.lockText.text = ResourceUtil.getString(R.string.room_lock)
        }
    }

    fun showSoundOpen(isOpen: Boolean) {
        if (isOpen) {
            binding.soundIcon.setImageResource(R.drawable.room_game_sound_open_ic)
            binding.soundText.text = ResourceUtil.getString(R.string.room_game_sound_on)
        } else {
            binding.soundIcon.setImageResource(R.drawable.room_game_sound_close_ic)
            binding.soundText.text = ResourceUtil.getString(R.string.room_game_sound_off)
        }
    }

    fun showVibrationOpen(isOpen: Boolean) {
        if (isOpen) {
            binding.vibrationIcon.setImageResource(R.drawable.room_game_shock_open_ic)
            binding.vibrationText.text = ResourceUtil.getString(R.string.room_game_shock_on)
        } else {
            binding.vibrationIcon.setImageResource(R.drawable.room_game_shock_close_ic)
            binding.vibrationText.text = ResourceUtil.getString(R.string.room_game_shock_off)
        }
    }

    /**
     * Shown only when the room has a password. It offers two actions: change password, which
     * reuses the password dialog with isChangePassword true, and unlock.
     */
    private fun showUnlockMenu() {
        val dialog = CommonTextActionDialog.Builder()
            .addTextResource(R.id.id_room_change_password, R.string.room_change_password)
            .addTextResource(R.id.id_room_unlock, R.string.room_unlock)
            .withListener(
                listener = object : CommonTextActionDialog.ActionListener {
                    override fun onActionSelected(actionId: Int) {
                        when (actionId) {
                            R.id.id_room_change_password -> {
                                showSetRoomPasswordDialog(true)
                                dialogViewModel?.dismiss()
                            }
                            // Unlock does not close the enclosing dialog, so the panel stays open
                            // to show the updated lock item.
                            R.id.id_room_unlock -> unlockRoom()
                        }
                    }
                }
            ).build()
        dialog.show(childFragmentManager, "UnlockMenuDialog")
    }

    private fun unlockRoom() {
        // Each result is toasted only while the host is a BaseActivity.
        attrViewModel.unlockRoom().observe(viewLifecycleOwner) {
            (activity as? BaseActivity)?.also { activity ->
                ToastUtil.showResult(it)
                // On success the lock item is redrawn locally as unlocked, without waiting for
                // myRoomInfoLiveData to emit, and an icon toast confirms it.
                if (it is Result2.Success) {
                    updateLockRoomItem(false)
                    activity.showIconToast(
                        R.drawable.room_unlock_result_ic,
                        R.string.room_unlocked
                    )
                }
            }
        }
    }

}
