/*
 * Hands DiffUtil's identity and content checks for couple list rows to CoupleListItem, so the
 * adapter's change detection follows the rules the rows define themselves.
 */
package coupleui

import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.couple.data.CoupleListItem

/** Couple list rows compare themselves (CoupleListItem). */
class CoupleListItemDiffCallback : DiffUtil.ItemCallback<CoupleListItem>() {
    override fun areItemsTheSame(oldItem: CoupleListItem, newItem: CoupleListItem): Boolean =
        oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: CoupleListItem, newItem: CoupleListItem): Boolean =
        oldItem.areContentsTheSame(newItem)
}
