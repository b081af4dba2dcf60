package matcherror

import app.common.ApiError
import com.lanlatix.weparty.call.constant.CallMatchMustSetTags
import com.lanlatix.weparty.call.constant.CallMatchNoChanceToMatch
import com.lanlatix.weparty.call.constant.CallMatchNoFreeTimesError
import com.lanlatix.weparty.module.network.data.ServerCode

/** A call match call's error as the match screens tell it apart (tags to set, no chance left, no free match left). */
object ErrorConverter {
    fun convert(error: ApiError): ApiError {
        return when (error.serverCode) {
            ServerCode.MUST_SET_LABEL_BEFORE_MATCH.code -> CallMatchMustSetTags()
            ServerCode.NO_CHANCE_TO_MATCH.code -> CallMatchNoChanceToMatch()
            ServerCode.NO_FREE_MATCH_TIMES.code -> CallMatchNoFreeTimesError()
            else -> error
        }
    }
}
