/*
 * Game modes, each paired with the string resource id exposed as resId.
 */
package com.lanlatix.weparty.module.game.data

import androidx.annotation.StringRes
import com.lanlatix.weparty.R

// 游戏类型
enum class GameType(@StringRes val resId: Int) {
    TEAM_PK(R.string.game_team_pk), // 团队pk
    MIC_PK(R.string.game_mic_pk) // 麦位pk
}
