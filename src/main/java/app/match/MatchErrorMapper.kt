/*
 * Turns a server ApiError into a match-specific error when its serverCode is a known match code,
 * and returns any other error unchanged.
 */
package app.match

import app.common.ApiError
import com.lanlatix.weparty.module.message.match.constant.ChatMatchMustSetTags
import com.lanlatix.weparty.module.message.match.constant.ChatMatchNoChanceToMatch
import com.lanlatix.weparty.module.network.data.ServerCode

/**
 * 错误码映射
 */
object MatchErrorMapper {

    /**
     * 将错误码映射到具体错误
     */
    @JvmStatic
    fun mapError(error: ApiError): ApiError {
        // Each match builds a new error object, and the original error is not passed to it.
        return when (error.serverCode) {
            ServerCode.MUST_SET_LABEL_BEFORE_MATCH.code -> ChatMatchMustSetTags()
            ServerCode.NO_CHANCE_TO_MATCH.code -> ChatMatchNoChanceToMatch()
            else -> error
        }
    }
}
