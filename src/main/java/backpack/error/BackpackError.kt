/*
 * Replaces an ApiError carrying the gift good ID occupied server code with an IdOccupyError; any
 * other error is returned unchanged.
 */
package backpack.error

import app.common.ApiError
import com.lanlatix.weparty.module.backpack.data.IdOccupyError
import com.lanlatix.weparty.module.network.data.ServerCode

fun toIdOccupyError(error: ApiError): ApiError =
    if (error.serverCode == ServerCode.GIFT_GOOD_ID_OCCUPY.code) IdOccupyError() else error
