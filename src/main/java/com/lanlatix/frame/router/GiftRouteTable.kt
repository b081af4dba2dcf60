/*
 * Maps six paths under the /gift prefix to the gift panel and treasure-gift fragments, the
 * custom-gift activity and the gift dialogs, exposed as this RouteTable's routes.
 */
package com.lanlatix.frame.router

import com.lanlatix.weparty.gift.CustomGiftActivity
import com.lanlatix.weparty.gift.SendGiftPanelFragment
import com.lanlatix.weparty.gift.dialog.CustomizeGiftOperationDialog
import com.lanlatix.weparty.gift.luckygift.dialog.LuckGiftRewardDialog
import com.lanlatix.weparty.gift.treasure.view.GrabTreasureGiftResultDialog
import com.lanlatix.weparty.gift.treasure.view.TreasureGiftFragment

class GiftRouteTable : RouteTable {
    /**
     * The targets mix fragments, dialogs and an activity, so the map is typed Class<*>; a repeated
     * key would keep only its last entry.
     */
    override val routes = mapOf<String, Class<*>>(
        "/gift/treasure_gift" to TreasureGiftFragment::class.java,
        "/gift/send_panel" to SendGiftPanelFragment::class.java,
        "/gift/custom_gift_op" to CustomizeGiftOperationDialog::class.java,
        "/gift/grab_treasure_gift_result" to GrabTreasureGiftResultDialog::class.java,
        "/gift/lucky_gift_reward" to LuckGiftRewardDialog::class.java,
        "/gift/custom_gift" to CustomGiftActivity::class.java
    )
}
