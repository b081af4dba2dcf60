package com.lanlatix.weparty.room.data

// 表情发送的场景位
enum class SendEmotionScene(val scene: Int) {
    // 上麦表情
    MIC(0),
    // 房间公屏内表情
    ROOM_CHAT(1),
}
