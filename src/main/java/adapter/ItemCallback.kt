package adapter

import androidx.recyclerview.widget.DiffUtil
import model.CoinItem
import model.ErrorItem
import model.ListItem

/**
 * Coin products are the same row when their product ids match; a placeholder is the same row as any placeholder.
 */
class ItemCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when {
            oldItem is CoinItem && newItem is CoinItem -> oldItem.product.productId == newItem.product.productId
            oldItem is ErrorItem && newItem is ErrorItem -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }
}
