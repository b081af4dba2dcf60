/*
 * A statistics event logged under the name tc_effect, with an action and optional type, code,
 * error and uri parameters. Callers fill parameters with setAndChain and then call report.
 */
package com.lanlatix.frame.tceffect.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

/**
 * 动效相关统计
 */
class EffectStatEvent(
    override val action: EventValue
) : StatEvent("tc_effect") {

    val type = EventParam("type")

    val code = EventParam("code")

    val error = EventParam("error")

    val uri = EventParam("uri")

    enum class Action(override val value: String, val desc: String) : EventValue {
        INIT("init", "初始化"),
        PLAY("play", "播放")
    }

    enum class Type(override val value: String, val desc: String) : EventValue {
        IMAGE("0", "图片类型"),
        SVGA("1", "svga"),
        MP4("2", "vap或纯mp4"),
        TC("3", "腾讯云动效播放器")
    }
}
