/*
 * Bottom-sheet dialog that collects a room password and, once the input is complete, opens the
 * "/room" route with the room info carrying that password. enterRoomInfo must be filled
 * (Router.inject in onCreate) before confirm, or confirm does nothing. The input listener is the
 * only writer of enterPassword, and the confirm button is enabled only while input is complete. On
 * dismiss, an empty password closes a deep-link activity left in front.
 */
package com.lanlatix.weparty.room.lock.dialog

import android.content.DialogInterface
import android.os.Bundle
import com.lanlatix.frame.commonui.widget.KeyboardBottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.RouterDeepLinkActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.databinding.DialogEnterRoomInputPasswordBinding

class EnterRoomInputPasswordDialog : KeyboardBottomDialogFragment(R.layout.dialog_enter_room_input_password) {
    private val binding by viewBinding(DialogEnterRoomInputPasswordBinding::bind)

    var enterRoomInfo: EnterRoomInfo? = null

    /**
     * Holds the full password only while the input reports complete; empty otherwise, which
     * onDismiss reads as leaving without a password.
     */
    private var enterPassword : String = ""
    companion object{
        const val TAG = "EnterRoomInputPasswordDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        binding.etPassword.requestFocus()
        binding.etPassword.setOnInputListener { isComplete, enteredText ->
            binding.btnConfirm.isEnabled = isComplete
            // Cleared on incomplete input, so a partly edited code is never submitted.
            enterPassword = if (isComplete) enteredText else ""
        }

        binding.btnConfirm.setOnClickListener {
            onConfirmPwdClick()
        }
    }

    private fun onConfirmPwdClick(){
        // Returns silently if the fragment is detached or no room info was supplied.
        val ctx = activity ?: return
        val enterRoomData = enterRoomInfo ?: return
        enterRoomData.password = enterPassword
        // Forwards this dialog's own arguments plus the room info, now carrying the password, to
        // the room route.
        Router.build(ctx, "/room").putExtras(arguments ?: Bundle())
            .putParcelableExtra("extra_enter_room_info", enterRoomData)
            .navigate()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Leaving without a password also closes the deep link activity that opened this dialog
        if(enterPassword.isEmpty()){
            // After a successful confirm, enterPassword is non-empty, so this branch is skipped
            // and the activity stays open.
            if(AppUtil.currentActivity() is RouterDeepLinkActivity){
                AppUtil.currentActivity()?.finish()
            }
        }
    }

    override val fgTag: String
        get() = TAG
}
