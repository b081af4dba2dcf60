/*
 * Download states, each paired with a fixed integer code 0 to 3.
 */
package com.lanlatix.weparty.module.emotion.data

enum class EmotionDownloadStatus(val status: Int) {
    NO_START(0),
    IN_PROGRESS(1),
    SUCCESS(2),
    FAILED(3)
}
