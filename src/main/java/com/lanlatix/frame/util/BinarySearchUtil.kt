/*
 * Binary-searches an ascending list for target and returns an equal element's index, or the index
 * where target would be inserted when no element is equal.
 */
package com.lanlatix.frame.util

// 升序列表中,搜索元素, 获取目标值所在位置索引或应插入的位置索引(main: target 可能存在相等的值), 若不存在则返回该元素应插入的位置索引
fun <T> findInsertionIndex(ascSortList: List<T>, target: Comparable<T>): Int {
    if (ascSortList.isEmpty()) {
        return 0
    }
    var low = 0
    var high = ascSortList.size - 1
    var mid = -1
    while (low <= high) {
        mid = low + (high - low) / 2  // 避免溢出
        val comparison = target.compareTo(ascSortList[mid])
        when {
            comparison == 0 -> break // 找到目标值
            comparison > 0 -> low = mid + 1 // 继续搜索右半部分
            else -> high = mid - 1 // 继续搜索左半部分
        }
    }
    // Re-compares at the last probed mid: for [1,3,5] and target 4 the probes end at index 2,
    // where 4 < 5, so 2 is returned; a larger target returns mid + 1.
    val comparison = target.compareTo(ascSortList[mid])
    return if (comparison != 0 && comparison > 0) mid + 1 else mid // 找不到目标值时返回应插入的位置
}
