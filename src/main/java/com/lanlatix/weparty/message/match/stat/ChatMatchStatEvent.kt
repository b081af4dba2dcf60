/*
 * Describes a chat-match statistics event. Every instance reports under the name chat_match with
 * the action passed in. It carries six named parameters, which callers reach through read-only
 * properties and fill before the event is sent.
 */
package com.lanlatix.weparty.message.match.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class ChatMatchStatEvent(action: StatAction) : BaseStatEvent(EVENT_CHAT_MATCH) {
    override val action: StatAction = action

    private val idStat = EventParam("id")
    private val selfGenderStat = EventParam("self_gender")
    private val opGenderStat = EventParam("op_gender")
    private val resultStat = EventParam("result")
    private val opUidStat = EventParam("op_uid")
    private val stepStat = EventParam("step")

    val id: EventParam
        get() = idStat

    val step: EventParam
        get() = stepStat

    val result: EventParam
        get() = resultStat

    val opUid: EventParam
        get() = opUidStat

    val opGender: EventParam
        get() = opGenderStat

    val selfGender: EventParam
        get() = selfGenderStat

    /**
     * The two actions mark the start and the finish of matching. The value of each is the reported
     * action string, taken from the companion constants.
     */
    enum class Action(override val value: String, val desc: String) : StatAction {
        START(ACTION_START, "开始匹配"),
        FINISH(ACTION_FINISH, "匹配结束")
    }

    companion object {
        const val EVENT_CHAT_MATCH = "chat_match"

        const val ACTION_START = "start"
        const val ACTION_FINISH = "finish"
    }
}
