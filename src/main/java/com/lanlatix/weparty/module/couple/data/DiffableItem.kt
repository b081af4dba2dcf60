/*
 * Gives list items default identity and content checks, both of which fall back to equals.
 */
package com.lanlatix.weparty.module.couple.data

interface DiffableItem {
    fun areItemsTheSame(other: DiffableItem): Boolean = this == other

    fun areContentsTheSame(newItem: DiffableItem): Boolean {
        return this == newItem
    }
}
