package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.module.room.data.RoomDiffItem as DiffItem

/** Diffs items that say themselves whether they are the same item and whether their contents changed. */
class ItemDiffCallback : DiffUtil.ItemCallback<DiffItem>() {
    override fun areItemsTheSame(oldItem: DiffItem, newItem: DiffItem): Boolean = oldItem.areItemsTheSame(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: DiffItem, newItem: DiffItem): Boolean = oldItem.areContentsTheSame(newItem)
}
