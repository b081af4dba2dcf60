package com.lanlatix.weparty.room.userprotect

import com.lanlatix.weparty.module.userprotect.data.UserReqHelpNotify
import floatdata.FloatData

/** The float data of the help-request banner (type "user_req_help"): the help request it shows. */
class UserReqHelpData(val reportInfo: UserReqHelpNotify) : FloatData {
    override fun getType(): String = "user_req_help"

    override fun getPosition(): Int = 0
}
