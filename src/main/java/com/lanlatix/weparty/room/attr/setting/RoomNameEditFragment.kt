/*
 * Lets the user edit a room's name in a keyboard-anchored bottom dialog. loadData copies the name
 * from the activity-scoped RoomAttrViewModel into both the field and currentRoomName.
 * RoomNameTextWatcher enables Confirm only while the trimmed input is non-empty and differs from
 * that stored name. Confirm sends the trimmed text to updateRoomName and observes the result it
 * returns. Success dismisses the dialog, Failure shows an error toast, and every emitted result is
 * reported as an edit-room-name stat event.
 */
package com.lanlatix.weparty.room.attr.setting

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.commonui.widget.KeyboardBottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.stat.RoomSettingStatEvent
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.FragmentRoomNameEditBinding
import app.common.Result2
import toast.ToastUtil
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class RoomNameEditFragment : KeyboardBottomDialogFragment(R.layout.fragment_room_name_edit) {

    private val binding by viewBinding(FragmentRoomNameEditBinding::bind)
    /**
     * Scoped to the host activity and built by RoomViewModelFactory, so the ViewModel outlives
     * this dialog.
     */
    private val attrViewModel: RoomAttrViewModel by activityViewModels { RoomViewModelFactory() }

    override val fgTag: String get() = TAG

    private var currentRoomName: String = ""
    /**
     * currentRoomName is set before setText because setText fires the watcher. Loading "Party"
     * makes afterTextChanged find "Party" equal to the stored name, so Confirm stays disabled
     * until the user edits the text.
     */
    private fun updateRoomName(name: String) {
        currentRoomName = name
        binding.etName.setText(name)
    }

    override fun initViews() {
        binding.etName.addTextChangedListener(RoomNameTextWatcher(this))
        binding.btnConfirm.setOnClickListener {
            // Trimmed the same way as in the watcher, so "  Party  " is sent as "Party".
            val name = binding.etName.text.toString().trim()
            val result = attrViewModel.updateRoomName(name)
            result.observe(viewLifecycleOwner) {
                // These defaults stand for any result that is not a Failure, so such results
                // report SUCCESS with an empty error.
                var statResult = CommonEventValue.Result.SUCCESS
                var statError = ""
                when (it) {
                    is Result2.Success -> {
                        dismiss()
                    }
                    is Result2.Failure -> {
                        ToastUtil.showError(it)
                        statResult = CommonEventValue.Result.FAILED
                        statError = it.error.statError
                    }
                    else -> {}
                }
                RoomSettingStatEvent.reportError(RoomSettingStatEvent.Action.EDIT_ROOM_NAME, statResult, statError)
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // With no room info the field stays blank and currentRoomName stays empty, so any
        // non-blank input enables Confirm.
        attrViewModel.getCurrentWPRoomInfo()?.let { info ->
            updateRoomName(info.roomName)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.etName.requestFocus()
    }

    private class RoomNameTextWatcher(private val fragment: RoomNameEditFragment) : TextWatcher {
        // before/on text changes are forwarded to a watcher that does nothing
        private val proxyWatcher = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader, arrayOf(TextWatcher::class.java), ProxyNoOpHandler
        ) as TextWatcher

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            proxyWatcher.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            proxyWatcher.onTextChanged(s, start, before, count)
        }

        // Confirm is enabled only for a non-blank name that differs from the current one.
        override fun afterTextChanged(editable: Editable?) {
            if (editable == null) {
                fragment.binding.btnConfirm.isEnabled = false
                return
            }
            val text = editable.toString().trim()
            val enable = text.isNotEmpty() && text != fragment.currentRoomName
            fragment.binding.btnConfirm.isEnabled = enable
        }

        private object ProxyNoOpHandler : InvocationHandler {
            /**
             * Returns Unit for every call, which suits TextWatcher because all of its methods
             * return void.
             */
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {}
        }
    }

    companion object {
        const val TAG = "RoomNameEditFragment"
    }
}
