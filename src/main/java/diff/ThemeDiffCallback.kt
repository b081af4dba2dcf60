package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import item.ThemeListItem

/** Diffs the room theme panel's entries, which say themselves whether they are the same item and contents. */
class ThemeDiffCallback : DiffUtil.ItemCallback<ThemeListItem>() {
    override fun areItemsTheSame(oldItem: ThemeListItem, newItem: ThemeListItem): Boolean = oldItem.areItemsTheSame(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ThemeListItem, newItem: ThemeListItem): Boolean = oldItem.areContentsTheSame(newItem)
}
