/*
 * Marks items that can be compared for equality, using == by default.
 */
package com.lanlatix.weparty.zalvovo.data

interface DiffableItem {
    fun areItemsEqual(newItem: DiffableItem): Boolean {
        return this == newItem
    }
}
