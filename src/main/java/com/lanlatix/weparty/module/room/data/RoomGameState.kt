package com.lanlatix.weparty.module.room.data

// 房间游戏状态
enum class RoomGameState(val state: Int) {
    /**
     * These ints are compared against RoomGameInfo.gameState.
     */
    IDLE(0),  // 空闲
    GAMING(1)  // 游戏中
}
