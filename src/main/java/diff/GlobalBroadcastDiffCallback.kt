package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import globalbroadcast.GlobalBroadcastItem
import globalbroadcast.GlobalBroadcastItemData

/** Rows are the same broadcast type when their ids match; their contents when the data is equal. */
class GlobalBroadcastDiffCallback : DiffUtil.ItemCallback<GlobalBroadcastItem>() {
    override fun areItemsTheSame(oldItem: GlobalBroadcastItem, newItem: GlobalBroadcastItem): Boolean {
        if (oldItem is GlobalBroadcastItemData && newItem is GlobalBroadcastItemData) {
            return oldItem.id == newItem.id
        }
        return oldItem === newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: GlobalBroadcastItem, newItem: GlobalBroadcastItem): Boolean {
        return oldItem == newItem
    }
}
