/*
 * Frame observer contract whose listeners get user help request notifications through
 * onReqHelpNotify.
 */
package userreport

import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.frame.frame.FrameObserver
import com.lanlatix.weparty.module.userprotect.data.UserReqHelpNotify

/**
 * 接收 {@link UserReqHelpNotify} 通知
 */
interface ReqHelpObserver : FrameObserver<ReqHelpObserver.ReqHelpObserverListener> {

    interface ReqHelpObserverListener : FrameEvent {
        fun onReqHelpNotify(notify: UserReqHelpNotify)
    }
}
