/*
 * Gives the default avatar URL, built from the OSS service on first use.
 */
package com.lanlatix.weparty.profile.data

import com.lanlatix.frame.oss.getOssService
import app.common.LazyFactory

private val defaultAvatarUrl = LazyFactory.create { getOssService().getObjectUrl("/audit/avatar_default.png") }

fun getDefaultAvatarUrl(): String = defaultAvatarUrl.value
