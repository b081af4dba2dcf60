/*
 * The source a piece of feedback came from; the rate-app source is the only one, with code 1.
 */
package com.lanlatix.weparty.module.setting.data

enum class FeedbackFrom(val source: Int) {
    RATE_APP(1)
}
