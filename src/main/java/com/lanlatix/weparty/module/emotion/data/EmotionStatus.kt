/*
 * Maps three status codes to named constants, and status holds each code.
 */
package com.lanlatix.weparty.module.emotion.data

/*
    0：下线
    1：灰度
    2：上线
 */
enum class EmotionStatus(val status : Int) {
    OFFLINE(0),
    GRAY(1),
    ONLINE(2)
}
