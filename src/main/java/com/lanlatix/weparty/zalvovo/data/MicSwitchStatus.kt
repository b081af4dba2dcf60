/*
 * Numeric codes for whether the microphone switch is off or open.
 */
package com.lanlatix.weparty.zalvovo.data

// mic状态
enum class MicSwitchStatus(val status: Int){
    OFF(0),
    OPEN(1)
}
