/*
 * Copies the serializable "extra_mode" argument into the fragment's mode; with no arguments the
 * field is left as it was, and a value of another type becomes null.
 */
package com.lanlatix.weparty.ludo.mode

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode

class LudoGameModeSelectFragment_IBinder : Binder {

    override fun bind(target: Any) {
        val targetTyped = target as LudoGameModeSelectFragment
        targetTyped.mode = if (targetTyped.arguments == null) targetTyped.mode else targetTyped.arguments?.getSerializable("extra_mode") as? LudoGameMode
    }
}
