/*
 * Shows a bottom sheet where the user picks the room's chat mode. initViews wires a vertical list
 * whose binder reports clicks back to this fragment, and loadData asks ChatMessageViewModel for
 * the current status. The status observer rebuilds the option list, marking the active mode, and a
 * click on an unselected option sends that operate, shows the result as a toast and closes the
 * sheet on success.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.chat.data.ChatOperate
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import toast.ToastUtil
import chatbinder.ChatOperateBinder
import chatlistener.RoomChatSwitchListener
import chatitem.ChatOperateItem
import databinding.RoomChatSwitchBinding
import app.common.createLazy
import app.common.Result2

/**
 * Implementing RoomChatSwitchListener lets ChatOperateBinder, created with this fragment, route
 * row clicks to onRoomChatOpItemClick.
 */
class RoomChatSwitchFragment : BottomDialogFragment(R.layout.fragment_room_chat_switch),
    RoomChatSwitchListener {

    private val binding: RoomChatSwitchBinding by viewBinding(RoomChatSwitchBinding::bind)

    private val chatMessageViewModel by viewModels<ChatMessageViewModel> { RoomViewModelFactory() }

    /**
     * Replaced with a freshly built list on every successful status result.
     */
    private var opList: List<ChatOperateItem> = emptyList()

    private val listAdapter by createLazy { MultiTypeListAdapter<ChatOperateItem>() }

    override fun initViews() {
        super.initViews()
        binding.closeButton.setOnClickListener { dismiss() }
        // Registering the binder maps ChatOperateItem rows to ChatOperateBinder before any list is
        // submitted.
        listAdapter.register(ChatOperateItem::class.java, ChatOperateBinder(this))
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = listAdapter
        }
    }

    override fun loadData() {
        super.loadData()
        chatMessageViewModel.fetchRoomChatStatus()

    }

    override fun observeViewModel() {
        super.observeViewModel()
        chatMessageViewModel.roomChatStatus.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Result2.Success -> {
                    // An option counts as selected when it equals the operate found for the
                    // returned op. For example, if the op maps to ROOM_CLOSE, the list is
                    // ROOM_OPEN unselected, ROOM_CLOSE selected, plus an unselected third row when
                    // micUserAdminEnabled is true.
                    val operate = ChatOperate.findByOp(resource.data.op)
                    val list = ArrayList<ChatOperateItem>()
                    list.addAll(listOf(ChatOperateItem(ChatOperate.ROOM_OPEN, operate == ChatOperate.ROOM_OPEN),
                        ChatOperateItem(ChatOperate.ROOM_CLOSE, operate == ChatOperate.ROOM_CLOSE) ))
                    // The mic-user-and-admin option is offered only when the status allows it
                    if (resource.data.micUserAdminEnabled) {
                        list.add(ChatOperateItem(
                            ChatOperate.OPEN_FOR_MIC_USER_AND_ADMIN,
                            operate == ChatOperate.OPEN_FOR_MIC_USER_AND_ADMIN
                        ))
                    }
                    opList = list
                    listAdapter.forceSubmit(opList)
                }

                is Result2.Failure -> {
                }

                else -> {

                }
            }

        }
    }

    override fun onRoomChatOpItemClick(item: ChatOperateItem) {
        // Tapping the mode already in effect sends no request.
        if (item.isSelected) {
            return
        }
        chatMessageViewModel.roomChatOperate(item.operate).observe(viewLifecycleOwner) {
            // A toast appears for every emitted result, but only a success dismisses the sheet.
            ToastUtil.showResult(it)
            when (it) {
                is Result2.Success -> {
                    dismiss()
                }

                is Result2.Failure -> {
                }

                else -> {

                }
            }

        }
    }


}
