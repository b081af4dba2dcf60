/*
 * Numeric microphone states: normal, closed, or currently speaking.
 */
package com.lanlatix.weparty.zalvovo.data

enum class MicStatus(val status: Int) {
    NORMAL(0),
    CLOSE(1),
    SPEAKING(2);
}
