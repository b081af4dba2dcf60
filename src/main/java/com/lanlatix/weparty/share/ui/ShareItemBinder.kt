/*
 * Binds each share sheet entry. A real channel shows its icon and name from ShareChannelUtil,
 * while a special or channel-less entry shows the copy-link icon and text. Every click hands the
 * item's channel and special flag to the listener.
 */
package com.lanlatix.weparty.share.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.R
import com.lanlatix.weparty.share.ShareChannelUtil
import com.lanlatix.weparty.share.data.ShareItem
import databinding.ItemShareChannelBinding

/** One entry of the share sheet: the channel's icon and name, or the copy-link entry; a click hands it on. */
class ShareItemBinder(private val listener: Listener) :
    ItemViewBinder<ShareItem, BindingViewHolder<ItemShareChannelBinding>>() {

    interface Listener {
        fun onItemClick(channel: ShareChannel?, isCopyLink: Boolean)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemShareChannelBinding> =
        BindingViewHolder(ItemShareChannelBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemShareChannelBinding>, item: ShareItem) {
        val channel = item.channel
        // A null channel is drawn as copy link even when special is false.
        if (item.special || channel == null) {
            holder.binding.ivIcon.setImageResource(R.drawable.common_share_copy_link_ic)
            holder.binding.tvName.text = ResourceUtil.getString(R.string.share_copy_link)
        } else {
            holder.binding.ivIcon.setImageResource(ShareChannelUtil.getShareIconRes(channel))
            holder.binding.tvName.text = ShareChannelUtil.channelName(channel)
        }
        // The listener gets item.special, not the branch taken above. ShareItem(null) without
        // special is drawn as copy link but reports (null, false), while ShareItem(FB) reports
        // (FB, false).
        holder.binding.root.setOnClickListener { listener.onItemClick(channel, item.special) }
    }
}
