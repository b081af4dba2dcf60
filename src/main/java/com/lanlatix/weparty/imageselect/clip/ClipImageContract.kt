package com.lanlatix.weparty.imageselect.clip

import com.lanlatix.frame.util.ScreenUtil
import app.common.lazyNone

/**
 * Shared avatar crop setting with a square 1.0 ratio and high quality on.
 */
val avatarClipParam: ClipParamData by lazyNone { ClipParamData(ScreenUtil.dpToPx(10.0f), 1.0, true) }
