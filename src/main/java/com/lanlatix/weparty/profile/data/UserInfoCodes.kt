package com.lanlatix.weparty.profile.data

import com.lanlatix.weparty.module.profile.data.isInvalidRequestCode

/**
 * Server codes after which a user's info is not asked again: the uid is cached with an empty placeholder.
 */
fun Int.isIgnoreUserInfo(): Boolean = isInvalidRequestCode(this)
