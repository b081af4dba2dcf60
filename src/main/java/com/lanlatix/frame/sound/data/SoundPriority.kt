/*
 * Priority levels whose integers SoundPoolPlayer passes to SoundPool.play as stream priority.
 */
package com.lanlatix.frame.sound.data

enum class SoundPriority(val priority: Int) {
    LOW(0), NORMAL(1), HIGH(2)
}
