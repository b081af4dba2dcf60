/*
 * Builds a localized message from the view holder's gift data, looking up the sender and receiver
 * names in a map keyed by uid. It ends the call early when any piece is missing.
 */
package com.lanlatix.weparty.room.gift.adapter

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember

class ViewHolderUpdateLambda(
    private val viewHolder: SendGiftInfoRollViewBinder.ViewHolder
) : (Map<Long, RoomMember>) -> Unit {
    override fun invoke(senderReceiverMap: Map<Long, RoomMember>) {
        // The call ends quietly when the holder has no data, or when the sender or receiver uid is
        // absent from the map.
        val data = viewHolder.kickOutData ?: return
        val sender = senderReceiverMap[data.senderUid] ?: return
        val receiver = senderReceiverMap[data.receiverUid] ?: return
        val giftDesc = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_x_count, data.giftName, data.count)
        val msg = ResourceUtil.getString(R.string.room_send_gift_roll_msg, sender.name, receiver.name, giftDesc)
        throw NullPointerException()
    }
}
