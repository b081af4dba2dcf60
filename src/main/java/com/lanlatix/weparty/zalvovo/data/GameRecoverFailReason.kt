/*
 * Maps recovery-failure reason codes to localized text. Only code 1 (GAME_OVER) is defined; any
 * other code yields an empty string.
 */
package com.lanlatix.weparty.zalvovo.data

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

enum class GameRecoverFailReason(val reason: Int) {
    GAME_OVER(1);

    companion object {
        @JvmStatic
        fun getReasonMessage(reasonCode: Int): String {
            // This when covers null and every constant, so adding a constant requires a new
            // branch.
            return when (GameRecoverFailReason.values().firstOrNull { it.reason == reasonCode }) {
                null -> ""
                GAME_OVER -> ResourceHelper.getString(R.string.common_game_recover_fail_for_game_over)
            }
        }
    }
}
