/*
 * Picks a share-screen icon path from the game id and, for Ludo, the game type. It then turns that
 * relative path into a full object URL through the app's OSS service.
 */
package com.lanlatix.weparty.share

import com.lanlatix.weparty.App
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameType

/**
 * 获取分享界面 icon，没有对应 icon 时返回 null
 * */
fun getShareIcon(gameId: Int, gameType: Int?): String? {
    // An id that Game.fromId does not match gives an empty path, which becomes null below.
    val gameIcon = when(Game.fromId(gameId)) {
        Game.LUDO -> {
            when(LudoGameType.fromValue(gameType)) {
                // Only TEAM gets the team icon. Any other result of fromValue gets the plain Ludo
                // icon.
                LudoGameType.TEAM -> "/share/common_share_ludo_team_ic.png"
                else -> "/share/common_share_ludo_ic.png"
            }
        }
        Game.UNO -> "/share/common_share_uno_ic.png"
        Game.RALSATRA -> "/share/common_share_ralsatra_ic.png"
        null -> ""
    }
    if (gameIcon.isEmpty()) {
        return null
    }
    return App.instance.getOssService().getObjectUrl(gameIcon)
}
