package com.lanlatix.weparty.room.gift.view

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.Result2
import app.effect.video.VideoEffectEntity
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.network.PushListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.effect.EffectAnimType
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.gift.data.GiftSendNotify
import com.lanlatix.weparty.gift.manager.getGiftManager
import com.lanlatix.weparty.module.gift.effect.SendGiftNoticeLayout
import com.lanlatix.weparty.room.sdk.service.getRoomService
import effect.svga.SVGAEffectEntity
import flow.FlowCallback
import kotlinx.coroutines.launch
import resource.Resource
import seat.SeatViewProvider

/**
 * The room page's gift effects: each gift sent in the room (GIFT_SEND_NOTIFY) shows a notice (sender, gift,
 * receiver) for each receiver and plays the gift's animation on the gift effect layer once its file is downloaded.
 * Tapping the flow-light user view opens the info of the last gift's sender (onShowUserInfo).
 */
class RoomGiftComp(
    private val owner: LifecycleOwner,
    private val giftEffectView: EffectView,
    private val flowLightEffectView: View,
    private val flowLightUserInfoView: View,
    private val flowSpaceView: View,
    private val sendGiftNoticeView: View,
    private val topBarLayout: View,
    private val giftFallingView: View,
    private val giftTargetView: View,
    private val flowCallback: FlowCallback,
    private val seatViewProvider: SeatViewProvider,
    private val onShowUserInfo: (Long) -> Unit
) : ViewComponent(owner) {

    /** The sender of the last gift shown (0: none yet). */
    private var lastSenderUid = 0L

    private val giftSendListener = object : PushListener<GiftSendNotify>() {
        override fun getUri(): String = "GIFT_SEND_NOTIFY"

        // Gifts of other rooms are not shown.
        override fun matches(data: GiftSendNotify?): Boolean =
            data != null && data.roomId == getRoomService().roomId

        override fun onMessage(data: GiftSendNotify) {
            owner.lifecycleScope.launch { showGift(data) }
        }
    }

    /** The sent-gift notices, in the room's notice container. */
    private val noticeLayout by lazy { SendGiftNoticeLayout(sendGiftNoticeView.context) }

    private suspend fun showGift(notify: GiftSendNotify) {
        lastSenderUid = notify.senderUid
        val gift = (GiftModule.getService().getGiftInfo(notify.giftId) as? Resource.Success)?.data ?: return
        val uids = notify.receiverUids.toSet() + notify.senderUid
        val members = (getRoomService().memberController().getMembersInfo(uids) as? Result2.Success)?.data
        val from = members?.get(notify.senderUid)
        if (from != null) notify.receiverUids.forEach { uid ->
            members[uid]?.let { noticeLayout.addRoomGiftNotice(gift.iconUrl, notify.giftCount, from, it) }
        }
        // A gift without an animation plays nothing.
        if (gift.resourceUrl.isEmpty()) return
        // the gift manager keeps the file by the gift's id, version and anim type: a second send plays the kept file
        val file = (getGiftManager().downloadGiftEffect(gift, TaskPriority.HIGH) as? Result2.Success)?.data
        if (file.isNullOrEmpty()) return
        // an MP4 gift plays as a video (VAP) effect, an SVGA one as SVGA
        giftEffectView.addEntity(
            if (gift.animType == EffectAnimType.MP4.type) VideoEffectEntity(path = file)
            else SVGAEffectEntity(file, PathType.FILE)
        )
    }

    override fun onCreate() {
        super.onCreate()
        flowLightUserInfoView.setOnClickListener {
            if (lastSenderUid != 0L) onShowUserInfo(lastSenderUid)
        }
        (sendGiftNoticeView as ViewGroup).addView(noticeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        App.instance.getNetworkService().subscribeNotify(giftSendListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        App.instance.getNetworkService().unsubscribeNotify(giftSendListener)
        giftEffectView.clearEffects()
    }
}
