/*
 * Maps kick reasons to Long codes; the negative codes mark local kicks, per their comments.
 */
package com.lanlatix.weparty.module.account.data

enum class UserKickReason(val value: Long) {
    REASON_LOCAL_KICK_TOKEN_EXPIRE(-1),//本地踢出，token过期
    REASON_LOCAL_KICK_BLOCK(-2),//本地踢出，封禁

    REASON_KICK_ONLINE_BY_MULTIPOINT_LOGIN(1),//多端登录被踢
    REASON_BE_BLOCK(2),//被封禁
}
