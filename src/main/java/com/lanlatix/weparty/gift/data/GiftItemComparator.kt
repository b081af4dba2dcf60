/*
 * Base type whose subclasses decide whether two items count as the same entry.
 */
package com.lanlatix.weparty.gift.data

abstract class GiftItemComparator {
    abstract fun isSameItem(other: GiftItemComparator): Boolean
}
