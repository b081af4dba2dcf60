package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.Game

/**
 * 初始化游戏的数据
 */
data class InitGameData(
    val game: Game,
    val avatarSizePx: Int
)
