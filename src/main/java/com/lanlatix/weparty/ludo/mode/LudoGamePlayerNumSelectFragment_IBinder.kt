/*
 * Fills mode, betAmount and maxPlayerNum on LudoGamePlayerNumSelectFragment from its arguments.
 * When the arguments are null, every field keeps its current value.
 */
package com.lanlatix.weparty.ludo.mode

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode

class LudoGamePlayerNumSelectFragment_IBinder : Binder {

    override fun bind(target: Any) {
        val targetTyped = target as LudoGamePlayerNumSelectFragment
        targetTyped.mode = if (targetTyped.arguments == null) targetTyped.mode else targetTyped.arguments?.getSerializable("extra_mode") as? LudoGameMode
        targetTyped.betAmount = if (targetTyped.arguments == null) targetTyped.betAmount else targetTyped.arguments?.getInt("extra_mode", targetTyped.arguments?.getString("extra_mode")?.toIntOrNull() ?: targetTyped.betAmount ?: 0)
        // A stored int wins; failing that, a string value is parsed, then the current field is
        // used, then 0. For example, a string "4" gives 4.
        targetTyped.maxPlayerNum = if (targetTyped.arguments == null) targetTyped.maxPlayerNum else targetTyped.arguments?.getInt("extra_max_player_num", targetTyped.arguments?.getString("extra_max_player_num")?.toIntOrNull() ?: targetTyped.maxPlayerNum ?: 0)
    }
}
