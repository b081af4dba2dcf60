/*
 * Lazily builds the shared avatar clip parameters on first access: a 10dp radius converted to
 * pixels, 1.0, and true.
 */
package com.lanlatix.frame.imageselect.clip

import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.imageselect.clip.ClipParamData

val avatarClipParam by lazy {
    val radius = ScreenUtil.dp2px(10f)
    ClipParamData(
        radius,
        1.0,
        true
    )
}
