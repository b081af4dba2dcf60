/*
 * Contract that gives observers a NoSendCacheValueLiveData stream of user help request
 * notifications.
 */
package report

import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.userprotect.data.UserReqHelpNotify

interface ReqHelpProvider {
    fun getReqHelpNotify(): NoSendCacheValueLiveData<UserReqHelpNotify>
}
