/*
 * Tells DiffUtil two gift items are the same entry when isSameGift matches, and unchanged only
 * when they are equal.
 */
package roulette.ui

import androidx.recyclerview.widget.DiffUtil
import app.gift.model.SendGiftItem
import com.lanlatix.weparty.module.gift.data.isSameGift

class GiftItemDiffCallback : DiffUtil.ItemCallback<SendGiftItem>() {
    override fun areItemsTheSame(oldItem: SendGiftItem, newItem: SendGiftItem): Boolean {
        return oldItem.isSameGift(newItem)
    }

    override fun areContentsTheSame(oldItem: SendGiftItem, newItem: SendGiftItem): Boolean {
        return oldItem == newItem
    }

}
