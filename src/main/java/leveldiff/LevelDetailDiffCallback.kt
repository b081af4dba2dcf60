package leveldiff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import levelitem.LevelListItem
import levelitem.TitleItem

/**
 * The level page holds one row of each kind but the section titles: rows are the same when they are of one
 * kind (titles: with one text), unchanged when equal.
 */
class LevelDetailDiffCallback : DiffUtil.ItemCallback<LevelListItem>() {
    override fun areItemsTheSame(oldItem: LevelListItem, newItem: LevelListItem): Boolean {
        if (oldItem is TitleItem && newItem is TitleItem) return oldItem.title.title == newItem.title.title
        return oldItem.javaClass == newItem.javaClass
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: LevelListItem, newItem: LevelListItem): Boolean = oldItem == newItem
}
