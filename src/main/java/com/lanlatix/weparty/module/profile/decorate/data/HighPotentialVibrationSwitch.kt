/*
 * Switch states mapped to the int codes 0 (CLOSE) and 1 (OPEN).
 */
package com.lanlatix.weparty.module.profile.decorate.data

enum class HighPotentialVibrationSwitch(val switch:Int) {
    CLOSE(0),
    OPEN(1)
}
