package com.lanlatix.weparty.profile.tags.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

/**
 * The user's tags were changed: tags holds the chosen label ids by label class, as JSON.
 */
class UserTagsStatEvent(override val action: StatAction) : BaseStatEvent("user_tags") {

    val tags = EventParam("tags")

    fun send() = report()

    enum class Action(override val value: String) : StatAction {
        SET("1")
    }
}
