package supplier

import app.common.Result2

/**
 * Reports each media channel join of the room SDK: the channel, the uid, how long the join took and its result.
 */
interface StatReporter {

    fun report(channelName: String, uid: Long, duration: Long, rlt: Result2<*>)
}
