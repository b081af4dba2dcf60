package com.lanlatix.frame.download.task

/**
 * Each new Task starts in WAIT.
 */
enum class TaskStatus {
    // 等待，初始状态
    WAIT,

    // 开始
    START,

    // 完成
    FINISH,

    // 出错
    ERROR,

    // 移除
    REMOVE
}
