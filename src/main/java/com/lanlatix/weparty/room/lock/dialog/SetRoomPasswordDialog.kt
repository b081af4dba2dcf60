/*
 * Bottom-sheet dialog that sets or changes the room password through the activity-scoped
 * RoomAttrViewModel. isChangeRoomPassword, filled from arguments by Router.inject in onCreate,
 * picks both the title and which success toast is shown. The input listener keeps enteredPassword
 * and enables confirm only on complete input. Confirm observes the result of setRoomPassword,
 * toasts every result, and only on success hides the keyboard, shows an icon toast and dismisses.
 */
package com.lanlatix.weparty.room.lock.dialog

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.widget.KeyboardBottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.databinding.DialogSetRoomPasswordBinding
import com.lanlatix.weparty.room.lock.data.LockRoomResult
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import toast.ToastUtil
import app.common.Result2

class SetRoomPasswordDialog : KeyboardBottomDialogFragment(R.layout.dialog_set_room_password) {
    private val binding by viewBinding(DialogSetRoomPasswordBinding::bind)
    /**
     * Scoped to the hosting activity, so its state is shared with other screens of that activity.
     */
    private val attrViewModel by activityViewModels<RoomAttrViewModel> { RoomViewModelFactory() }

    /**
     * Only an explicit true selects change mode; false and null both behave as first-time set.
     */
    var isChangeRoomPassword : Boolean? = true

    companion object{
        const val TAG = "SetRoomPasswordFragment"
    }

    var enteredPassword : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }
    override fun initViews() {
        super.initViews()
        binding.etPassword.requestFocus()
        binding.tvTitle.text = if (isChangeRoomPassword == true){
            ResourceUtil.getString(R.string.room_change_password)
        }else{
            ResourceUtil.getString(R.string.room_set_password)
        }
        binding.etPassword.setOnInputListener { isComplete, enteredText ->
            binding.btnConfirm.isEnabled = isComplete
            enteredPassword =if (isComplete) enteredText else ""
        }
        binding.btnConfirm.setOnClickListener {
            onSetPasswordClick()
        }
    }

    private fun onSetPasswordClick(){
        // Each click adds a new observer; it is bound to the view lifecycle, so it stops once the
        // view is destroyed.
        attrViewModel.setRoomPassword(enteredPassword).observe(viewLifecycleOwner) {
            // Failures are also toasted, but leave the dialog open for another try.
            ToastUtil.showResult(it)
            if(it is Result2.Success){
                ViewUtils.hideKeyboard(binding.etPassword)
                if (isChangeRoomPassword == true){
                    showResultDialog(LockRoomResult.ChangePWDSuccess)
                }else{
                    showResultDialog(LockRoomResult.BeLocked)
                }
                // Keyboard and result toast are handled first, while the view and activity are
                // still attached.
                dismiss()
            }
        }
    }

    private fun showResultDialog(result: LockRoomResult){
        // With a host that is not a BaseActivity, no icon toast appears, yet the dialog still
        // dismisses.
        val baseActivity = activity as? BaseActivity ?: return
        when(result){
            LockRoomResult.ChangePWDSuccess -> {
                baseActivity.showIconToast(com.lanlatix.weparty.R.drawable.commonui_success_white_tick_ic, com.lanlatix.weparty.R.string.common_success)
            }
            LockRoomResult.BeLocked -> {
                baseActivity.showIconToast(R.drawable.room_lock_result_ic ,com.lanlatix.weparty.R.string.common_success)
            }
            else -> {}
        }
    }

    override val fgTag: String
        get() = TAG
}
