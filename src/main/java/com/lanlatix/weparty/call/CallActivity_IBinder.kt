/*
 * Router binder that sets CallActivity.enterCallInfo from the extra_enter_call_info intent extra.
 * A null intent keeps the current value, and a missing or non-EnterCallInfo extra sets null.
 */
package com.lanlatix.weparty.call

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.call.data.EnterCallInfo

class CallActivity_IBinder : Binder {
    override fun bind(target: Any) {
        val activity = target as CallActivity
        activity.enterCallInfo =
            if (activity.intent == null) activity.enterCallInfo else activity.intent.getParcelableExtra<Parcelable>("extra_enter_call_info") as? EnterCallInfo
    }
}
