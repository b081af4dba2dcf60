/*
 * Exposes the default avatar URL, built from object storage by its path.
 */
package com.lanlatix.weparty.module.profile.data

import app.common.lazyNone
import com.lanlatix.frame.oss.ossService

// 默认头像
val DEFAULT_AVATAR_URL by lazyNone {
    ossService.getObjectUrl("/audit/avatar_default.png")
}
