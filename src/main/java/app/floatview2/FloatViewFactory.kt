/*
 * Maps a FloatData's type string to the float view built by the module that owns that type, and
 * constructs the network-disconnect tip directly. Any type not listed yields null, so callers must
 * handle a missing view.
 */
package app.floatview2

import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.module.couple.CoupleModule
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.network.view.NetworkReconnectFloatView
import floatdata.FloatData

class FloatViewFactory {
    // Picks the float view for the data's type; unknown types get no view.
    fun createFloatView(data: FloatData): BaseFloatView? {
        // Matching is on the exact string from getType(). RoomModule serves three types, with a
        // different method for each.
        return when (data.getType()) {
            "purchase_coin_notify" -> WalletModule.createFloatView(data)
            "minimize_room" -> RoomModule.getFloatView(data)
            "invite_bell_headline" -> RoomModule.getMiniFloatView(data)
            "rocket_headline" -> GameModule.createFloatView(data)
            "wedding_red_packet_headline" -> RoomModule.createFloatView(data)
            "special_follow_online_notify" -> FollowModule.createFloatView(data)
            "call_match_order_notify" -> CallModule.createFloatView(data)
            "network_disconnect_tip" -> NetworkReconnectFloatView(data)
            "couple_online_notify" -> CoupleModule.createFloatView(data)
            "level_upgrade_headline" -> LevelModule.createFloatView(data)
            else -> null
        }
    }

    companion object
}
