/*
 * Binds a chat row showing a party activity's cover image and topic. Tapping the row opens the
 * party detail route with the activity id. The click listener is set once, when the holder is
 * created, and it reads the message field that bind overwrites, so a recycled holder always acts
 * on its latest message.
 */
package com.lanlatix.weparty.room.chat.adapter

import viewext.getActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.MyActivityMsgContent as PartyActivityContent
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.BaseItemViewBinder
import com.lanlatix.frame.router.Router
import databinding.PartyActivityMessageBinding

class PartyActivityMessageViewBinder : BaseItemViewBinder<GuardStatusMessage, PartyActivityMessageViewBinder.PartyActivityViewHolder>() {

    override fun onBindViewHolder(holder: PartyActivityViewHolder, item: GuardStatusMessage) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PartyActivityViewHolder {
        val binding = PartyActivityMessageBinding.inflate(inflater, parent, false)
        return PartyActivityViewHolder(binding)
    }

    inner class PartyActivityViewHolder(binding: PartyActivityMessageBinding) : BaseViewHolder<PartyActivityMessageBinding>(binding) {
        /**
         * This is the message most recently bound. The init click listener reads it at tap time.
         */
        private var message: GuardStatusMessage? = null

        init {
            binding.root.setOnClickListener {
                val content = message?.content as? PartyActivityContent ?: return@setOnClickListener
                // A tap is ignored when the root view cannot be resolved to an Activity.
                val context = binding.root.getActivity() ?: return@setOnClickListener
                // The numeric activity id is passed as a string extra under "extra_activity_id".
                Router.build(context, "/party/party_detail")
                    .putStringExtra("extra_activity_id", content.activityStatusInfo.activityId.toString())
                    .navigate()
            }
        }

        fun bind(message: GuardStatusMessage) {
            // The message is stored before the type check. After a non-activity message is bound,
            // the click therefore finds no content and does nothing.
            this.message = message
            val content = message.content as? PartyActivityContent ?: return
            binding.ivCover.setImageUrl(content.activityStatusInfo.configInfo.activityCover)
            binding.tvTopic.text = content.activityStatusInfo.configInfo.topic
        }
    }
}
