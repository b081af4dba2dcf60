/*
 * Describes a statistics event in the media_channel category that carries an action value and
 * parameters for step, result and channel. The STEP and Action enums supply those values.
 */
package com.lanlatix.frame.media.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class MediaChannelStatEvent(override val action: EventValue) : StatEvent("media_channel") {
  // value是STEP
  val stepParam = EventParam("step")
  val resultParam = EventParam("result")
  // value是channel
  val channelParam = EventParam("channel")

  enum class STEP(override val value: String, val desc : String): EventValue {
    START("start", "开始"),
    END("end", "结束")
  }

  // join/leave
  enum class Action(override val value: String, val desc : String): EventValue {
    JOIN("join", "加入媒体频道"),
    LEAVE("leave", "退出媒体频道")
  }
}
