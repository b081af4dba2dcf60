/*
 * Lets the room owner edit the current room's welcome message and save it. The starting text comes
 * from welcomeMsg if it is already set, or else from a lookup for the current room. That value is
 * the baseline that the text watcher and the save step compare against. Saving sends the edited
 * text only when it has changed and the user is still the owner, and a successful save returns the
 * text to the caller as a result extra. Non-owners are sent away at once.
 */
package com.lanlatix.weparty.room.attr.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import java.lang.reflect.Proxy
import kotlin.LazyThreadSafetyMode
import statusbar.StatusBarUtil
import toast.ToastUtil
import app.common.Result2
import databinding.WelcomeMsgSettingBinding

class WelcomeMsgSettingActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        WelcomeMsgSettingBinding.inflate(layoutInflater)
    }

    private val roomAttrViewModel by viewModels<RoomAttrViewModel> { RoomViewModelFactory() }

    private val roomMemberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }

    /**
     * Baseline text. When the input equals it, save is disabled and a tap on save only closes the
     * screen. It stays null until it is set from outside or by the room lookup.
     */
    var welcomeMsg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initView() {
        StatusBarUtil.setStatusBarStyle(this)
        setContentView(binding.root)

        // Only the owner may edit. Other users leave before the watcher and click listener are
        // attached.
        if (!roomMemberViewModel.isCurrentUserOwner()) {
            finish()
            return
        }

        binding.welcomeMsgInput.addTextChangedListener(WelcomeMsgTextWatcher())
        // Starts disabled, and the watcher enables it once the text differs from welcomeMsg.
        binding.saveButton.isEnabled = false
        binding.saveButton.setOnClickListener { saveWelcomeMsg() }
    }

    override fun onResume() {
        super.onResume()
        binding.welcomeMsgInput.requestFocus()
    }

    override fun loadData() {
        super.loadData()
        // A preset message is shown with the cursor at its end. The return inside the inline let
        // exits loadData, so no lookup is made.
        welcomeMsg?.let { msg ->
            binding.welcomeMsgInput.setText(msg)
            binding.welcomeMsgInput.setSelection(msg.length)
            return
        }

        // A room id that is null, zero or negative skips the lookup and leaves the field empty.
        RoomManager.getCurrentRoomId()?.takeIf { it > 0 }?.let {
            roomAttrViewModel.getWelcomeMsg(it, true).observe(this) { msg ->
                welcomeMsg = msg ?: ""
                binding.welcomeMsgInput.setText(msg)
                binding.welcomeMsgInput.setSelection(msg?.length ?: 0)
                binding.welcomeMsgInput.requestFocus()
            }
        }
    }

    private fun saveWelcomeMsg() {
        val msg = binding.welcomeMsgInput.text.toString()
        val roomId = RoomManager.getCurrentRoomId()
        // With no valid room id the screen closes without saving.
        if (roomId == null || roomId == 0L) {
            finish()
        } else {
            // Ownership is checked again at save time, not only on entry.
            if (!roomMemberViewModel.isCurrentUserOwner()) {
                finish()
                return
            }
            // Unchanged text closes the screen with no request and no result.
            if (msg == welcomeMsg) {
                finish()
                return
            }
            // On failure the toast shows and the screen stays open for a retry. On success the
            // saved text goes back under extra_welcome_msg.
            roomAttrViewModel.setWelcomeMsg(roomId, msg).observe(this) { result ->
                ToastUtil.showResult(result)
                if (result is Result2.Success) {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("extra_welcome_msg", msg)
                    })
                    finish()
                }
            }
        }
    }

    private inner class WelcomeMsgTextWatcher : TextWatcher {

        // No-op delegate for the callbacks this watcher does not handle
        private val delegate = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader, arrayOf(TextWatcher::class.java)
        ) { _, _, _ -> } as TextWatcher

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            delegate.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            delegate.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {
            // Typing back the original text disables save again.
            binding.saveButton.isEnabled = (s?.toString() != welcomeMsg)
            // The counter shows the character count over 500, so 12 characters gives 12/500. Null
            // and empty text both give 0/500.
            if (s == null) {
                binding.countText.text = "0/500"
            } else {
                val text = s.toString()
                if (text.isEmpty()) {
                    binding.countText.text = "0/500"
                } else {
                    binding.countText.text = "${text.length}/500"
                }
            }
        }

    }

}
