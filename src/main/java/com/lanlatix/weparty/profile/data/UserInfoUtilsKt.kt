/*
 * Decides whether two UserInfo values describe the same user.
 */
package com.lanlatix.weparty.profile.data

import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * 是否为同一用户
 */
fun UserInfo.isSameUser(other: UserInfo): Boolean {
    // The uid alone is not enough, since a changed url, name or gender also makes this false.
    return this.uid == other.uid && this.url == other.url && this.name == other.name && this.gender == other.gender
}
