/*
 * Outcome states of a preparation step, each with an integer code.
 */
package com.lanlatix.frame.sound.data

enum class PrepareStatus(val status: Int) {
    PREPARING(0),
    SUCCESS(1),
    FAILED(2)
}
