/*
 * Shows a headline banner for a red packet sent into a room. handleNotify passes only
 * SendRedPacket payloads to bindData. bindData requests the SVGA effect, shows the first packet's
 * sender and applies a fixed title, icon and open-button style. It also makes the open button
 * forward the room id and entry source to the shared headline listener.
 */
package com.lanlatix.weparty.headline.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.headline.R
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.GiftWishHeadlineBinding
import viewext.findActivity
import headlinedata.HeadlineNotify
import app.room.model.RoomRedPacketQueueNotify as RedPacketHeadlineData

class RedPacketGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : BaseHeadlineView(context, attributeSet, defStyle) {

    /**
     * Inflated and attached to this view when it is constructed.
     */
    private val binding: GiftWishHeadlineBinding = GiftWishHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    override fun handleNotify(notify: HeadlineNotify) {
        if (notify.uri == RoomNotifyType.SendRedPacket.uri) {
            bindData(notify.redPacketData)
        }
    }

    fun bindData(data: RedPacketHeadlineData?) {
        data ?: return
        playEffect()
        // Only the first packet in the list supplies the sender. An empty list leaves the avatar
        // and name from any earlier binding.
        data.redPackets.getOrNull(0)?.let { item ->
            binding.ivAvatar.setImageUrl(item.senderAvatar)
            binding.tvSenderName.text = item.senderName
        }
        // The title, icon and button styling are set on every bind and do not depend on the data.
        binding.tvTitle.text = ResourceUtil.getString(R.string.headline_send_lucky_bag)
        binding.ivRedPacket.setActualImageResource(R.drawable.headline_red_packet_ic)
        binding.btnOpen.setBackgroundResource(R.drawable.headline_open_btn_bg)
        binding.btnOpen.text = ResourceUtil.getString(R.string.headline_open)
        binding.btnOpen.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFF1C3D))
        binding.btnOpen.setOnClickListener {
            // Clicks are dropped when roomId is zero or negative, so the listener is asked to act
            // only for a positive room id.
            if (data.roomId > 0) {
                headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.SendRedPacket, Bundle().apply {
                    // The bundle carries the target room id and marks the red-packet headline as
                    // the join source.
                    putLong("extra_room_id", data.roomId)
                    putString("extra_enter_room_from", JoinRoomFrom.RED_PACKET_HEADLINE.from)
                })
            }
        }
    }

    fun playEffect() {
        parser.OooOOoo("headline_red_packet_global.svga", object : SVGAParser.ParseCallback {

            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The parsed animation is not applied if the host activity was destroyed before
                // parsing finished.
                if (ActivityUtil.isDestroyed(this@RedPacketGlobalHeadline.findActivity())) {
                    return
                }
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.OooOOOo()
            }

            override fun onError() {}
        })
    }
}
