/*
 * Load states that SoundPoolPlayer sets from the SoundPool load callback.
 */
package com.lanlatix.frame.sound.data

enum class SoundLoadStatus(val status: Int) {
    LOADING(0),
    SUCCESS(1),
    FAILED(2);
}
