package exchangeadapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import exchange.DiamondConfigItem
import exchange.ExchangeListItem

/**
 * Tells the diamond exchange list's rows apart: options by their id, placeholders by their type.
 */
class ExchangeMultiTypeAdapter : DiffUtil.ItemCallback<ExchangeListItem>() {

    override fun areItemsTheSame(oldItem: ExchangeListItem, newItem: ExchangeListItem): Boolean {
        return if (oldItem is DiamondConfigItem && newItem is DiamondConfigItem) {
            oldItem.info.id == newItem.info.id
        } else {
            oldItem == newItem
        }
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ExchangeListItem, newItem: ExchangeListItem): Boolean = oldItem == newItem
}
