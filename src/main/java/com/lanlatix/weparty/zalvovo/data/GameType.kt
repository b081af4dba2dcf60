/*
 * Room game modes, each tied to a display-name string resource.
 */
package com.lanlatix.weparty.zalvovo.data

import androidx.annotation.StringRes

import com.lanlatix.weparty.R

enum class GameType(@StringRes val resId: Int) {
    TEAM_PK(R.string.game_team_pk),
    MIC_PK(R.string.game_mic_pk)
}
