/*
 * Maps six route paths to the BrileLio dialog classes and the club-room entry dialog, exposed as
 * this RouteTable's routes.
 */
package com.lanlatix.frame.router

import com.lanlatix.weparty.brilelio.EnterClubRoomDialog
import com.lanlatix.weparty.brilelio.BrileLioDialog
import com.lanlatix.weparty.brilelio.BrileLioGetRewardsDialog
import com.lanlatix.weparty.brilelio.BrileLioHistoryIntroDialog
import com.lanlatix.weparty.brilelio.BrileLioInviteDialog
import com.lanlatix.weparty.brilelio.BrileLioPreviewDialog

class BrileLioRouteTable : RouteTable {
    /**
     * Keys match exactly, including the leading slash, and a repeated key would keep only its last
     * class.
     */
    override val routes = mapOf<String, Class<*>>(
        "/brileLioGetReward" to BrileLioGetRewardsDialog::class.java,
        "/brileLioHistoryIntro" to BrileLioHistoryIntroDialog::class.java,
        "/enterClubRoomDialog" to EnterClubRoomDialog::class.java,
        "/brileLio" to BrileLioDialog::class.java,
        "/brileLioInvite" to BrileLioInviteDialog::class.java,
        "/brileLioPreview" to BrileLioPreviewDialog::class.java
    )
}
