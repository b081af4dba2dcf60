/*
 * Bottom dialog that loads the chat between the current user and `uid`, keeps only reportable
 * messages sent by `uid`, and lets the user tick some before moving on to
 * SelectReportReasonFragment. `loadData` observes the chat messages, and each Success result is
 * filtered off the UI thread. `setReportMsgList` then fills `chatList` and reveals the Next
 * button. The check listener keeps `choiceChatMsgIdList` in step with the ticked rows, and the
 * Next click passes that list on with `uid`.
 */
package com.lanlatix.weparty.userprotect.report

import android.os.Bundle
import android.view.View
import chat.ChatMessage
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.ext.isFragmentActive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.message.MessageDynamicModule
import com.lanlatix.weparty.message.viewmodel.MessageViewModelApi
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.userprotect.databinding.FragmentSelectReportChatBinding
import com.lanlatix.weparty.userprotect.widget.OnCheckChangeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reportchat.ReportChatItem
import resource.Resource

class SelectReportChatFragment : BottomDialogFragment(R.layout.fragment_select_report_chat) {

    companion object {
        fun newInstance(): SelectReportChatFragment {
            return SelectReportChatFragment()
        }
    }

    var uid: Long = 0

    private val msgViewModel: MessageViewModelApi? by lazy {
        MessageDynamicModule.getMessageViewModel(this)
    }

    private val binding: FragmentSelectReportChatBinding by viewBinding {
        FragmentSelectReportChatBinding.bind(it)
    }

    private val chatList = arrayListOf<ReportChatItem>()

    /**
     * Replaced with a new list on every check change, so the Next click always sends the latest
     * selection.
     */
    private var choiceChatMsgIdList = arrayListOf<String>()

    private fun filterReportMsgList(msgList: List<ChatMessage>) {
        CoroutineScope(Dispatcher.UI).launch {
            val list = arrayListOf<ReportChatItem>()
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                // The index is the position in the full message list, so kept items can have gaps,
                // e.g. 0 and 3.
                msgList.forEachIndexed { index, message ->
                    if (isMsgCanBeReport(message.content?.type) && message.fromUid == uid) {
                        // The avatar URL falls back to an empty string when no profile is cached
                        // for `uid`.
                        list.add(ReportChatItem(index, message, ProfileManager.getUserInfo(uid)?.url ?: "", false))
                    }
                }
            }
            // Runs back on the UI dispatcher once the pool work has finished.
            setReportMsgList(list)
        }
    }

    // Message types -2, -1, 1 and 2 are excluded from reporting.
    fun isMsgCanBeReport(msgType: Int?): Boolean {
        // A null type returns false; type 3 returns true, and type 1 returns false.
        return msgType?.let {
            !(it == -2 || it == -1 || it == 1 || it == 2)
        } ?: false
    }

    private fun setReportMsgList(list: List<ReportChatItem>) {
        // The coroutine is not tied to the view lifecycle, so a late result must not touch a
        // destroyed binding.
        if (!isFragmentActive) return
        chatList.clear()
        chatList.addAll(list)
        binding.btnNext.visibility = View.VISIBLE
        binding.choiceListView.setChoiceModelList(chatList)
    }

    override fun initViews() {
        super.initViews()
        binding.choiceListView.onCheckChangeListener = object : OnCheckChangeListener {
            override fun onCheckChange(chosenModelList: List<ReportChatItem>) {
                // Next is enabled only while at least one message is ticked.
                binding.btnNext.isEnabled = chosenModelList.isNotEmpty()
                val list = arrayListOf<String>()
                chosenModelList.forEach {
                    list.add(it.message.msgId.toString())
                }
                choiceChatMsgIdList = list
            }
        }
        // Stays hidden until the first filtered list arrives.
        binding.btnNext.visibility = View.GONE
        binding.btnNext.setOnClickListener {
            val fragmentManager = parentFragmentManager
            val bundle = Bundle().apply {
                putLong("extra_uid", uid)
                putSerializable("extra_report_from", ReportFrom.SESSION_DETAIL)
                putSerializable("extra_report_type", ReportType.IM_CHAT)
                putStringArrayList("extra_report_items", choiceChatMsgIdList)
            }
            val fragment = SelectReportReasonFragment::class.java.newInstance()
            fragment.arguments = bundle
            fragment.show(fragmentManager)
            dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        // Every Success emission refilters and replaces the whole list.
        msgViewModel?.getChatMessages(listOf(ProfileManager.getMyUid(), uid))?.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                filterReportMsgList(it.data.msgList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }
}
