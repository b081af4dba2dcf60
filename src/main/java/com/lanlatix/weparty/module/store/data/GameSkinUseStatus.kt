/*
 * Lists game skin use states, each paired with the integer code held in status.
 */
package com.lanlatix.weparty.module.store.data

enum class GameSkinUseStatus(val status: Int) {
    Received(1),
    /**
     * 使用中
     */
    Using(2),
    /**
     * 收藏中
     */
    Collecting(3),
    /**
     * 未收藏
     */
    UnCollected(4)
    ;
    companion object
}
