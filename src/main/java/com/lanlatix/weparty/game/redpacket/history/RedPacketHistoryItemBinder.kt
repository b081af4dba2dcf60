/*
 * Fills one red packet history row from a RedPacketHistoryRecord. The holder is a bare ViewHolder
 * over item_red_packet_history that keeps no view references. Each bind looks up the avatar, name
 * and refund views by id and writes the record's fields into them.
 */
package com.lanlatix.weparty.game.redpacket.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.RedPacketHistoryRecord

/** A row of the room's red packet history: the sender's avatar and name, and the coins refunded to the sender. */
class RedPacketHistoryItemBinder : ItemViewBinder<RedPacketHistoryRecord, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_red_packet_history, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RedPacketHistoryRecord) {
        // The three views are found again on every bind, since the holder caches nothing.
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_avatar).setImageUrl(item.senderAvatar)
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.senderName
        // The refund is shown as the plain toString of refundCoin, with no grouping or unit.
        holder.itemView.findViewById<TextView>(R.id.tv_refund).text = item.refundCoin.toString()
    }
}
