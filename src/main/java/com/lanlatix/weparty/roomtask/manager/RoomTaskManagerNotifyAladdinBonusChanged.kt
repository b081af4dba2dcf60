/*
 * Sends an Aladdin bonus change action for this manager through taskInfoListCache.
 */
package com.lanlatix.weparty.roomtask.manager

/**
 * 阿拉丁奖励信息变化通知
 */
private suspend fun RoomTaskManager.notifyAladdinBonusChanged() {
    taskInfoListCache.dispatch(AladdinBonusChangedCallback(this))
}
