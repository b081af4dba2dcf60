package binder

import androidx.recyclerview.widget.DiffUtil
import item.ErrorEmptyItem
import item.ListItem
import item.PackageItem

/**
 * Backpack items are the same row when their ids match; a placeholder is the same row as any placeholder.
 */
class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when {
            oldItem is PackageItem && newItem is PackageItem -> oldItem.packageInfo.id == newItem.packageInfo.id
            oldItem is ErrorEmptyItem && newItem is ErrorEmptyItem -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }
}
