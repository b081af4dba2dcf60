/*
 * Chooses between two empty-view states and carries no numeric code.
 */
package com.lanlatix.weparty.module.message.data

/**
 * 会话列表emptyView类型
 */
enum class SessionListErrorEmptyType {
    ListEmpty,
    NetError
}
