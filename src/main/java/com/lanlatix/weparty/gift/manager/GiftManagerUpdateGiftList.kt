/*
 * Merges an incoming gift list into the cached gifts. Offline or approval-rejected gifts are
 * removed. Gifts that are unknown, carry a higher version or arrive with forceUpdate set replace
 * the cached entry. Only when something changed is the list re-sorted, saved locally and passed
 * through GiftUpdateFilter for downloads, and then published to listeners if notify is set.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftStatus

/**
 * 更新礼物列表
 */
internal suspend fun GiftManager.updateGiftList(
    newGiftList: List<GiftInfo>,
    notify: Boolean,
    forceUpdate: Boolean,
    priority: TaskPriority,
) {
    var isChanged = false
    val newIdSet = mutableSetOf<Long>()
    newGiftList.forEach { item ->
        if (item.status == GiftStatus.OFFLINE.status
            || item.status == GiftStatus.APPROVAL_REJECT.status
        ) {
            // 离线状态的礼物，从本地缓存列表中删除
            val hasRemoved = removeCacheGift(item)
            if (hasRemoved) {
                isChanged = true
            }
        } else {
            val oldItem = giftMap[item.id]
            if (oldItem == null) {
                addCacheGift(item)
                isChanged = true
            } else if (oldItem.version < item.version) {
                // 出现新的版本
                removeCacheGift(oldItem)
                addCacheGift(item)
                isChanged = true
            } else if (forceUpdate) {
                removeCacheGift(oldItem)
                addCacheGift(item)
                isChanged = true
            }
            // newIdSet gets every incoming gift that is not removed, including unchanged ones, and
            // is handed to GiftUpdateFilter.
            newIdSet.add(item.id)
        }
    }
    // An input with no removals, additions or replacements skips sorting, saving, downloads and
    // notification.
    if (!isChanged) {
        return
    }
    // 礼物排序
    if (giftList.size > 1) {
        giftList.sortWith(GiftSortComparator())
    }
    // 缓存到本地
    saveLocalGifts(giftList)
    // 更新下载队列
    giftList.asSequence()
        .filter(GiftUpdateFilter(this, newIdSet))
        .forEach { downloadGift(it, priority) }
    if (!notify) {
        return
    }
    // Listeners receive the result of copyGifts rather than giftList itself.
    val outList = copyGifts()
    notifyGiftListChanged(outList)
}
