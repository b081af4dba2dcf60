/*
 * A bottom dialog for editing a room's notice. loadData fills the editor with the current notice
 * from the activity-scoped view model and remembers it. A text watcher enables save only when the
 * trimmed text is non-empty and differs from that remembered notice. Save submits the trimmed text
 * and observes the returned result. On success it dismisses, on failure it toasts, and in both
 * cases it reports a stat event.
 */
package com.lanlatix.weparty.room.attr.setting

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.commonui.widget.KeyboardBottomDialogFragment
import com.lanlatix.frame.ext.isAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.stat.RoomSettingStatEvent
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import toast.ToastUtil
import databinding.FragmentRoomNoticeEditBinding
import app.common.Result2

class RoomNoticeEditFragment : KeyboardBottomDialogFragment(R.layout.fragment_room_notice_edit) {
    internal val binding by viewBinding(FragmentRoomNoticeEditBinding::bind)
    private val attrViewModel by activityViewModels<RoomAttrViewModel> {
        RoomViewModelFactory()
    }
    /**
     * Holds the notice last loaded into the editor; the watcher compares against it so re-saving
     * unchanged text stays disabled.
     */
    private var currentRoomNotice: String = ""

    private fun updateRoomNotice(notice: String) {
        // The field is set before setText, so any watcher callback fired by setText already
        // compares against the new notice.
        currentRoomNotice = notice
        binding.noticeEdit.setText(notice)
    }

    // Only afterTextChanged is handled; the other callbacks go to a no-op proxy.
    private class NoticeTextWatcher(private val fragment: RoomNoticeEditFragment) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        object : InvocationHandler {
            override fun invoke(proxy: Any, method: Method, args: Array<out Any>?) {
            }
        }) as TextWatcher) {
        override fun afterTextChanged(s: Editable?) {
            if (s == null) {
                fragment.binding.saveButton.isEnabled = false
            } else {
                val text = s.toString().trim()
                // Example: with notice "Hi", typing "  Hi " trims to "Hi", matches, and keeps save
                // disabled.
                if (text.isEmpty() || text == fragment.currentRoomNotice) {
                    fragment.binding.saveButton.isEnabled = false
                } else {
                    fragment.binding.saveButton.isEnabled = true
                }
            }
        }
    }

    override fun initViews() {
        binding.noticeEdit.addTextChangedListener(NoticeTextWatcher(this))

        binding.saveButton.setOnClickListener {
            if (!isAlive()) {
                return@setOnClickListener
            }
            // Trimmed the same way as in the watcher, so what is sent matches what enabled the
            // button.
            val text = binding.noticeEdit.text.toString().trim()
            attrViewModel.updateRoomNotice(text).observe(viewLifecycleOwner) {
                // Starts as success, so a result that is neither Success nor Failure is still
                // reported as SUCCESS with an empty message.
                var result = CommonEventValue.Result.SUCCESS
                var errorMsg = ""
                when (it) {
                    is Result2.Success -> {
                        dismiss()
                    }
                    is Result2.Failure -> {
                        ToastUtil.showError(it)
                        errorMsg = it.error.statError
                        result = CommonEventValue.Result.FAILED
                    }
                    else -> {}
                }
                // Runs for every result the LiveData emits, after the when block has set result
                // and errorMsg.
                RoomSettingStatEvent.reportError(RoomSettingStatEvent.Action.EDIT_ROOM_ANNOUNCEMENT, result, errorMsg)
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // When no room info is available, the editor stays empty and currentRoomNotice stays "".
        attrViewModel.getCurrentWPRoomInfo()?.let {
            updateRoomNotice(it.roomNotice)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so focus returns to the editor each time the dialog comes back.
        binding.noticeEdit.requestFocus()
    }

    override val fgTag: String = TAG

    companion object {
        const val TAG = "RoomNoticeEditFragment"
    }
}
