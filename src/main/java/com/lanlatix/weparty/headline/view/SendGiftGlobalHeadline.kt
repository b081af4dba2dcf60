/*
 * Shows a server-wide banner for a gift being sent. handleNotify passes a notification whose uri
 * matches the send-gift type into bindGift. bindGift fills a view binding that is inflated once,
 * at construction, with the sender, the receivers, the gift icon and the total count. The init
 * block applies a two-colour text gradient to the "x" label and the count label once, so every
 * later bind keeps it. Clicking the gift button hands a room id and an entry source to
 * headlineOpListener from the base class.
 */
package com.lanlatix.weparty.headline.view

import viewext.TextGradientUtil
import viewext.hide
import viewext.show
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.truncate as ellipsize
import com.lanlatix.weparty.headline.R
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.data.RoomNotifyType
import headlinedata.GiftSendInfo
import headlinedata.HeadlineNotify
import headlinebinding.SendGiftHeadlineBinding

class SendGiftGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHeadlineView(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout becomes this view's child right away, and every
     * bind writes into that same hierarchy.
     */
    private val binding = SendGiftHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val colors = listOf(
            ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFFBD9),
            ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFDFA8)
        )
        // Positions pair with colors by index: the first colour starts at 0f and the second ends
        // at 1f.
        val positions = listOf(0f, 1f)
        TextGradientUtil.applyGradient(binding.tvX, colors, positions)
        TextGradientUtil.applyGradient(binding.tvGiftCount, colors, positions)
    }

    fun bindGift(info: GiftSendInfo?) {
        // A null info returns early and leaves whatever the previous bind showed.
        info ?: return
        val senderInfo = info.userInfoMap[info.senderUid]
        binding.ivSenderAvatar.setImageUrl(senderInfo?.url)
        binding.tvSenderName.text = senderInfo?.name
        // With two or more receivers, only the first two names appear, each cut to 8 by ellipsize,
        // next to the total receiver count. For example, five receivers show two names and the
        // number 5.
        if (info.receiverUids.size > 1) {
            val first = info.userInfoMap[info.receiverUids[0]]?.name.orEmpty()
            val second = info.userInfoMap[info.receiverUids[1]]?.name.orEmpty()
            val receiverName = ResourceUtil.getString(
                R.string.headline_send_gift_multi,
                first.ellipsize(8),
                second.ellipsize(8),
                info.receiverUids.size
            )
            // Both branches set the visibility of all three receiver views, so a view bound again
            // does not keep the other layout's visibility.
            binding.ivReceiverAvatar.hide()
            binding.tvReceiverName.hide()
            binding.tvMultiReceiverName.show()
            binding.tvMultiReceiverName.text = receiverName
        } else {
            // getOrNull avoids an index exception when the receiver list is empty; the map is then
            // looked up with a null key.
            val receiverInfo = info.userInfoMap[info.receiverUids.getOrNull(0)]
            binding.ivReceiverAvatar.show()
            binding.tvReceiverName.show()
            binding.ivReceiverAvatar.setImageUrl(receiverInfo?.url)
            binding.tvMultiReceiverName.hide()
            binding.tvReceiverName.text = receiverInfo?.name
        }
        binding.ivGift.setImageUrl(info.iconUrl)
        // The total is the per-receiver count times the number of receivers. For example, 3 gifts
        // to 4 receivers shows 12, and an empty receiver list shows 0.
        binding.tvGiftCount.text = (info.giftCount * info.receiverUids.size).toString()
        binding.btnGift.setOnClickListener {
            // If the room id is zero or negative, the click does nothing.
            if (info.roomId > 0) {
                headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.SendGift, Bundle().apply {
                    putLong("extra_room_id", info.roomId)
                    putString("extra_enter_room_from", JoinRoomFrom.SEND_GIFT_HEADLINE.from)
                })
            }
        }
    }

    override fun handleNotify(notify: HeadlineNotify) {
        if (notify.uri == RoomNotifyType.SendGift.uri) {
            bindGift(notify.giftSendInfo)
        }
    }
}
