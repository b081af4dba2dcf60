package com.lanlatix.weparty.stat

import com.google.firebase.analytics.FirebaseAnalytics
import com.lanlatix.frame.util.AppUtil

/**
 * The account's user properties on the analytics side: whether the user counts as new, and the way he registered
 * (ThirdType.value). The property names are ours: the code names none.
 */
object AccountStatLook {

    fun reportNewUserFlag(isNew: Boolean) {
        FirebaseAnalytics.getInstance(AppUtil.appContext).setUserProperty("new_user", isNew.toString())
    }

    fun reportRegisterType(type: String) {
        FirebaseAnalytics.getInstance(AppUtil.appContext).setUserProperty("register_type", type)
    }
}
