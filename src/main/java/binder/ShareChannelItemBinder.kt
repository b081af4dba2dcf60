/*
 * Lays out share targets as fixed-width buttons, each with an icon and a name and each a fifth of
 * the screenWidth passed in. A null channel stands for the copy-link entry and gets its own icon
 * and text; any other channel takes both from ShareChannelUtil. Disabled entries are dimmed to
 * half opacity but stay clickable. Every tap passes the channel and the item's isCopyLink flag to
 * the listener.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.share.ShareChannelUtil
import model.ShareChannelItem

/** A share button (icon + name), a fifth of the screen wide; a tap goes to the listener, also while greyed. */
class ShareChannelItemBinder(
    private val screenWidth: Int,
    private val listener: ItemClickListener
) : ItemViewBinder<ShareChannelItem, RecyclerView.ViewHolder>() {

    interface ItemClickListener {
        /**
         * The channel can be null, as it is for the copy-link row this binder draws.
         */
        fun onItemClick(channel: com.lanlatix.frame.share.data.ShareChannel?, isCopyLink: Boolean)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_share_channel, parent, false)
        // The width uses integer division of the given screen width, so 1080 gives 216 pixels per
        // button. Any remainder is dropped, so 1081 also gives 216.
        view.layoutParams = view.layoutParams.apply { width = screenWidth / 5 }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ShareChannelItem) {
        val channel = item.channel
        val icon = holder.itemView.findViewById<ImageView>(R.id.iv_icon)
        val name = holder.itemView.findViewById<TextView>(R.id.tv_name)
        // A null channel selects the copy-link icon and text, since ShareChannelUtil is only
        // called with a real channel.
        if (channel == null) {
            icon.setImageResource(R.drawable.common_share_copy_link_ic)
            name.setText(R.string.share_copy_link)
        } else {
            icon.setImageResource(ShareChannelUtil.getShareIconRes(channel))
            name.text = ShareChannelUtil.channelName(channel)
        }
        // Alpha is the only sign of a disabled entry, because the click listener below is set
        // either way.
        holder.itemView.alpha = if (item.shareEnabled) 1f else 0.5f
        holder.itemView.setOnClickListener { listener.onItemClick(channel, item.isCopyLink) }
    }
}
