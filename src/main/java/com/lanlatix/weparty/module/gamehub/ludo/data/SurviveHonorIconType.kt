/*
 * Enumerates honor icon kinds keyed by integer type, with UNKNOWN at -1.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

enum class SurviveHonorIconType(val type: Int) {
    UNKNOWN(-1),
    SURVIVE(0),
    FIGHTER(1),
    FIRST_BLOOD(2);

    companion object {
    }
}
