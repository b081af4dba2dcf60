/*
 * Each link type carries an integer code, 0 or 1.
 */
package com.lanlatix.frame.share.data

/**
 * 链接类型：邀请链接/普通链接
 */
enum class DynamicLinkType(val type: Int) {
    NORMAL(0),
    INVITE(1),
}
