/*
 * Treats a server code as an invalid request when it equals one of six ServerCode entries, such as
 * TOKEN_EXPIRE or INVALID_UID. Any other code gives false.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.weparty.module.network.data.ServerCode

/**
 * 是否是无效的请求
 */
fun isInvalidRequestCode(code: Int): Boolean {
    return code == ServerCode.TOKEN_EXPIRE.code ||
        code == ServerCode.NO_PERMISSION.code ||
        code == ServerCode.NOT_REGISTER.code ||
        code == ServerCode.INVALID_PARAM.code ||
        code == ServerCode.INVALID_ROOM_ID.code ||
        code == ServerCode.INVALID_UID.code
}
