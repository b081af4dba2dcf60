/*
 * Pairs a UserInfo with an approved flag that starts false.
 */
package app.room.model

import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * Because approved is a var, flipping it changes equals and hashCode.
 */
data class OpApplyOnMicUser(val userInfo: UserInfo, var approved: Boolean = false) {
    override fun toString(): String {
        return "OpApplyOnMicUser(userInfo=$userInfo, approved=$approved)"
    }
}
