package com.lanlatix.weparty.room.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.message2.ImageMsgContent
import app.chat.message2.Message2
import app.chat.message2.TextMsgContent
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.FragmentChatMessageBinding

/**
 * The room's chat: the messages of the room (ChatMessageViewModel's list), newest at the bottom. Texts show with
 * their sender's name, images as pictures; other message types have no row here.
 */
class ChatMessageFragment : BaseFragment(R.layout.fragment_chat_message) {

    private val binding by viewBinding(FragmentChatMessageBinding::bind)

    private val chatMessageViewModel by viewModels<ChatMessageViewModel> { RoomViewModelFactory() }

    private val adapter = MessageAdapter()

    override fun initViews() {
        super.initViews()
        binding.rvChatMessage.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.rvChatMessage.adapter = adapter
    }

    override fun observeViewModel() {
        super.observeViewModel()
        chatMessageViewModel.messageList.observe(viewLifecycleOwner) { list ->
            adapter.submit(list.filter { it.content is TextMsgContent || it.content is ImageMsgContent })
            if (adapter.itemCount > 0) {
                binding.rvChatMessage.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    override fun loadData() {
        super.loadData()
        adapter.submit(chatMessageViewModel.messages.filter { it.content is TextMsgContent || it.content is ImageMsgContent })
    }

    private class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_message)
        val image: NetworkImageView = view.findViewById(R.id.iv_message_image)
    }

    private class MessageAdapter : RecyclerView.Adapter<MessageHolder>() {
        private var items: List<Message2> = emptyList()

        fun submit(list: List<Message2>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
            MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_room_chat_message, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: MessageHolder, position: Int) {
            val message = items[position]
            // The sender's name comes with the message, or else from the profiles already loaded.
            val name = message.textUserInfo?.userInfo?.name ?: ProfileManager.getUserInfo(message.sendUid)?.name ?: ""
            when (val content = message.content) {
                is TextMsgContent -> {
                    holder.text.text = if (name.isEmpty()) content.text else "$name: ${content.text}"
                    holder.image.visibility = View.GONE
                }
                is ImageMsgContent -> {
                    holder.text.text = name
                    holder.image.visibility = View.VISIBLE
                    holder.image.setImageUrl(content.imageUrl)
                }
                else -> {}
            }
        }
    }
}
