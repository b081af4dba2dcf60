package com.lanlatix.weparty.profile.data

import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * One user of a batch answer: the uid asked for and that user's info.
 */
data class UserInfoRes(
    val uid: Long,
    val info: UserInfo
)
