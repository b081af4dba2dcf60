/*
 * Defines a download statistics event: the constructor takes the action to report, the nested enum
 * supplies the add, start and finish values with a description for each, and four EventParam
 * fields name the result, error, uri and amount parameters.
 */
package com.lanlatix.frame.download.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class DownloadStatEvent(override val action: StatAction) : BaseStatEvent("download") {

    enum class Action(override val value: String, val desc: String) : StatAction {
        ADD("add", "添加下载"),
        START("start", "启动下载"),
        FINISH("finish", "完成下载"),
    }

    val resultParam = EventParam("result")
    val errorParam = EventParam("error")
    val uriParam = EventParam("uri")
    val amountParam = EventParam("amount")
}
