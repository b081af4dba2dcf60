/*
 * Implements DiffableItem; its content check always returns true, whatever item is compared.
 */
package com.lanlatix.weparty.module.couple.data

class ItemDiffCallback: DiffableItem {
    override fun areContentsTheSame(newItem: DiffableItem): Boolean {
        return true
    }
}
