package diffcallback

import androidx.recyclerview.widget.DiffUtil
import giftwishdata.BriroNixItem

/** Wish gifts are the same item when they are the same gift of the same user. */
class GiftWishItemDiffCallback : DiffUtil.ItemCallback<BriroNixItem>() {
    override fun areItemsTheSame(oldItem: BriroNixItem, newItem: BriroNixItem): Boolean =
        oldItem.uid == newItem.uid && oldItem.wish.giftId == newItem.wish.giftId

    override fun areContentsTheSame(oldItem: BriroNixItem, newItem: BriroNixItem): Boolean = oldItem == newItem
}
