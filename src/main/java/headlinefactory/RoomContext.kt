/*
 * Picks the headline view class for a global broadcast from its uri and hands the caller's op
 * listener to that view. RoomContext only opens a HeadlineViewBuilder. The caller sets the
 * broadcast with withHeadlineData and the listener with withOpListener, in either order, then
 * calls build, which reads both.
 */
package headlinefactory

import android.content.Context
import com.lanlatix.weparty.headline.view.BaseHeadlineView
import com.lanlatix.weparty.headline.view.BrileLioSuccessHeadline
import com.lanlatix.weparty.headline.view.BriroNixGlobalHeadline
import com.lanlatix.weparty.headline.view.DailyRechargeRewardGlobalHeadline
import com.lanlatix.weparty.headline.view.InviteRewardGlobalHeadline
import com.lanlatix.weparty.headline.view.LevelUpOtherGlobalHeadline
import com.lanlatix.weparty.headline.view.LuckyFruitGlobalHeadline
import com.lanlatix.weparty.headline.view.RedPacketGlobalHeadline
import com.lanlatix.weparty.headline.view.SendGiftGlobalHeadline
import com.lanlatix.weparty.headline.view.SlotGlobalHeadline
import com.lanlatix.weparty.headline.view.SuperGiftGlobalHeadline
import com.lanlatix.weparty.headline.view.WorldCupPointsReachThresholdGlobalHeadline
import com.lanlatix.weparty.room.data.RoomNotifyType
import headlinedata.HeadlineNotify
import listener.HeadlineOpListener

/** Makes the headline view that shows a global broadcast, by the broadcast's uri. */
class RoomContext {
    /**
     * Each call gives a new builder with no broadcast or listener set, so two builders never share
     * state.
     */
    fun newHeadlineView(context: Context): HeadlineViewBuilder = HeadlineViewBuilder(context)
}

class HeadlineViewBuilder(private val context: Context) {
    /**
     * Set by withHeadlineData, and a later call replaces it; build reads only its uri.
     */
    private var notify: HeadlineNotify? = null
    /**
     * May stay null, in which case build hands the view a null listener.
     */
    private var opListener: HeadlineOpListener? = null

    fun withHeadlineData(notify: HeadlineNotify): HeadlineViewBuilder = apply { this.notify = notify }

    fun withOpListener(listener: HeadlineOpListener?): HeadlineViewBuilder = apply { opListener = listener }

    /** Null for a broadcast no headline view shows. */
    fun build(): BaseHeadlineView? {
        // Branches are tried top to bottom and the first uri equal to the broadcast's wins; any
        // other uri falls to else, so no view is made.
        val view = when (notify?.uri) {
            RoomNotifyType.SendGift.uri -> SendGiftGlobalHeadline(context)
            RoomNotifyType.SendRedPacket.uri -> RedPacketGlobalHeadline(context)
            RoomNotifyType.LEVEL_UP_NOTIFY.uri -> LevelUpOtherGlobalHeadline(context)
            RoomNotifyType.LuckyFruit.uri -> LuckyFruitGlobalHeadline(context)
            RoomNotifyType.Slot.uri -> SlotGlobalHeadline(context)
            RoomNotifyType.SuperGift.uri -> SuperGiftGlobalHeadline(context)
            RoomNotifyType.WORLD_CUP_POINTS_REACH_THRESHOLD.uri -> WorldCupPointsReachThresholdGlobalHeadline(context)
            RoomNotifyType.DAILY_RECHARGE_REWARD_NOTIFY.uri -> DailyRechargeRewardGlobalHeadline(context)
            RoomNotifyType.InviteReward.uri -> InviteRewardGlobalHeadline(context)
            RoomNotifyType.BriroNix.uri -> BriroNixGlobalHeadline(context)
            RoomNotifyType.GUARD_TREASURE_SUCCESS_NOTIFY.uri -> BrileLioSuccessHeadline(context)
            else -> null
        }
        // Only a made view gets the listener. Each build makes a fresh view, so two calls give two
        // separate views.
        return view?.also { it.headlineOpListener = opListener }
    }
}
