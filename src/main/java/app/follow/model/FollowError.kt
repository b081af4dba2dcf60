/*
 * Turns an ApiError carrying the FOLLOW_BE_BLACK server code into FollowBeBlack and passes every
 * other error through unchanged.
 */
package app.follow.model

import app.common.ApiError
import com.lanlatix.weparty.module.follow.data.FollowBeBlack
import com.lanlatix.weparty.module.network.data.ServerCode

// 服务端 code 到错误类型映射
fun mapFollowBeBlackError(error: ApiError): ApiError {
    return when (error.serverCode) {
        ServerCode.FOLLOW_BE_BLACK.code -> FollowBeBlack()
        else -> error
    }
}
