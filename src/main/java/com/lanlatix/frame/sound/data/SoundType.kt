/*
 * Marks audio as sound or music; SoundPoolPlayer files its play requests as SOUND.
 */
package com.lanlatix.frame.sound.data

enum class SoundType(val type: Int) {
    SOUND(0), MUSIC(1)
}
