/*
 * Names the chat message panel states: expanding, shrinking or hidden.
 */
package com.lanlatix.weparty.module.room.data

/**
 * 聊天消息面板的状态
 */
enum class RoomChatMessagePanelStatus {
    Expanding, // 面板正在展开中
    Shrinking, // 面板正在收缩中
    Hide,
}
