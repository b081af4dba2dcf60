/*
 * Stages of a room's lifecycle: creation, resume, pause and destruction.
 */
package com.lanlatix.frame.room.service.impl

/**
 * 表示房间生命周期状态的枚举类。
 */
private enum class LifecycleState {
    CREATE,
    RESUME,
    PAUSE,
    DESTROY,
}
