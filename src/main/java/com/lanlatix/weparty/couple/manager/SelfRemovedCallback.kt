/*
 * Returns a callback that clears the online-showing flag and then removes the couple online float
 * view.
 */
package com.lanlatix.weparty.couple.manager

import log.Logger

internal fun CoupleManager.selfRemovedCallback(): () -> Unit {
    return {
        Logger.d("tag_couple", "onSelfRemovedCallback")
        coupleOnlineShowing.set(false)
        removeCoupleOnlineFloatView()
    }
}
