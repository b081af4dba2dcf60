/*
 * Shows a bottom dialog that lists room chat modes and lets the user switch between them.
 * initViews wires the list and shows open and close with nothing selected. loadData then asks
 * ChatMessageViewModel for the room's chat status. The observer rebuilds the list with the current
 * mode marked and adds the mic-user-and-admin option when the server allows it. Taps come back
 * through the listener in onRoomChatOpItemClick, which sends the chosen mode and closes the dialog
 * on success.
 */
package com.lanlatix.weparty.room.ludo.setting

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.Result2
import app.common.createLazy
import chatitem.ChatOperateItem
import chatlistener.RoomChatSwitchListener
import chatbinder.ChatOperateBinder as ChatOperateItemBinder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.chat.data.ChatOperate
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.databinding.FragmentGameRoomChatSwitchBinding
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import app.ui.decoration.BottomSpacingDecoration
import viewext.DimenUtil
import toast.ToastUtil

class GameRoomChatSwitchFragment : BottomDialogFragment(R.layout.fragment_game_room_chat_switch), RoomChatSwitchListener{
    private val binding by viewBinding(FragmentGameRoomChatSwitchBinding::bind)
    /**
     * Holds the last list built from a successful status result; it is replaced on each new
     * result.
     */
    private var opList = listOf<ChatOperateItem>()

    private val listAdapter by createLazy { MultiTypeListAdapter<ChatOperateItem>() }

    private val chatMessageViewModel by viewModels<ChatMessageViewModel> { RoomViewModelFactory() }

    override fun initViews() {
        super.initViews()
        // The binder receives this fragment as its RoomChatSwitchListener, so row taps reach
        // onRoomChatOpItemClick.
        listAdapter.register(
            ChatOperateItem::class.java,
            ChatOperateItemBinder(this)
        )
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            addItemDecoration(
                BottomSpacingDecoration(
                    DimenUtil.dp(12)
                )
            )
        }
        // Shown until the status request succeeds, so open and close both appear unselected at
        // first.
        listAdapter.submitList(arrayListOf<ChatOperateItem>().apply {
            add(
                ChatOperateItem(
                    operate = ChatOperate.ROOM_OPEN,
                    isSelected = false,
                )
            )
            add(
                ChatOperateItem(
                    operate = ChatOperate.ROOM_CLOSE,
                    isSelected = false,
                )
            )
        })
    }

    override fun loadData() {
        super.loadData()
        chatMessageViewModel.fetchRoomChatStatus()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        chatMessageViewModel.roomChatStatus.observe(viewLifecycleOwner) { res ->
            if(res is Result2.Success){
                // Maps the raw op from the response to a ChatOperate, and that value decides which
                // row is marked selected.
                val op = ChatOperate.findByOp(res.data.op)
                opList = arrayListOf<ChatOperateItem>().apply {
                    add(
                        ChatOperateItem(
                            operate = ChatOperate.ROOM_OPEN,
                            isSelected = op == ChatOperate.ROOM_OPEN,
                        )
                    )
                    add(
                        ChatOperateItem(
                            operate = ChatOperate.ROOM_CLOSE,
                            isSelected = op == ChatOperate.ROOM_CLOSE,
                        )
                    )
                    // The third option is listed only when the response enables it, so the list
                    // has two or three rows.
                    if(res.data.micUserAdminEnabled){
                        add(
                            ChatOperateItem(
                                operate = ChatOperate.OPEN_FOR_MIC_USER_AND_ADMIN,
                                isSelected = op == ChatOperate.OPEN_FOR_MIC_USER_AND_ADMIN,
                            )
                        )
                    }
                }
                listAdapter.submitList(opList)
            }
        }
    }

    override fun onRoomChatOpItemClick(item: ChatOperateItem) {
        // Tapping the mode that is already active does nothing, so the current mode is not sent
        // again.
        if (item.isSelected) {
            return
        }
        // Each tap starts a new observation of the LiveData returned for that request, bound to
        // the view lifecycle. Every result is shown as a toast. The dialog closes only on success,
        // so after a failure it stays open for another try.
        chatMessageViewModel.roomChatOperate(item.operate).observe(viewLifecycleOwner) { res ->
            ToastUtil.showResult(res)
            if(res is Result2.Success){
                dismiss()
            }
        }
    }

}
