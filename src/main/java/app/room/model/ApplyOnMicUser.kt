/*
 * Data holder wrapping exactly one non-null UserInfo value.
 */
package app.room.model

import com.lanlatix.weparty.module.profile.data.UserInfo

data class ApplyOnMicUser(
    val userInfo: UserInfo
)
