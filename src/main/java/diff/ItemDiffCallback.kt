package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.module.room.data.RoomDiffItem

/** Diffs items that say themselves whether they are the same item and whether their contents changed. */
class ItemDiffCallback : DiffUtil.ItemCallback<RoomDiffItem>() {
    override fun areItemsTheSame(oldItem: RoomDiffItem, newItem: RoomDiffItem): Boolean = oldItem.areItemsTheSame(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: RoomDiffItem, newItem: RoomDiffItem): Boolean = oldItem.areContentsTheSame(newItem)
}
