/*
 * Binds each gift of the wish dialog's grid to a card from item_gift_wish. BriroNixItem supplies
 * the picture URL and the selection flag. A tap hands the same item back through
 * BriroNixClickListener, which decides what picking it means.
 */
package giftwishview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import giftwishdata.BriroNixItem

/** A wish gift's card: its picture, drawn selected when picked; a tap goes to [listener]. */
class BriroNixItemBinder(private val listener: BriroNixClickListener) : ItemViewBinder<BriroNixItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_gift_wish, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: BriroNixItem) {
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_gift).setImageUrl(item.wish.img)
        // The binder only reads isSelected and never changes it, so a listener that toggles the
        // flag has to get the row rebound before the card redraws.
        holder.itemView.isSelected = item.isSelected
        // The click listener is replaced on every bind, so a recycled card reports the item it now
        // shows rather than the one it showed before.
        holder.itemView.setOnClickListener { listener.onBriroNixClick(item) }
    }
}
