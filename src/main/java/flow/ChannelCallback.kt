package flow

import app.common.ApiError

/**
 * The end of one media channel join of the room SDK: joined, or the error that stopped it.
 */
interface ChannelCallback {

    fun onSuccess(channel: String)

    fun onError(channel: String, error: ApiError)
}
