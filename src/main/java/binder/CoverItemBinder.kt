/*
 * Binds a CoverItem to a row with an image and a delete mark. The row passes taps to
 * CoverSelectListener: selection by adapter position, deletion with no argument.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.data.CoverItem

/** Draws a cover to choose (selected or not); the user's own cover has a delete mark. */
class CoverItemBinder(private val listener: CoverSelectListener) : ItemViewBinder<CoverItem, CoverItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_party_cover, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: CoverItem) {
        holder.cover.setImageUrl(item.url)
        holder.itemView.isSelected = item.isSelected
        holder.delete.visibility = if (item.isCustom) View.VISIBLE else View.GONE
        // The position is read when the click happens, so it stays correct after inserts or moves.
        // It is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { listener.selectCover(holder.bindingAdapterPosition) }
        // deleteCover gets no position. Only rows with isCustom set show this mark.
        holder.delete.setOnClickListener { listener.deleteCover() }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: NetworkImageView = view.findViewById(R.id.iv_cover)
        val delete: View = view.findViewById(R.id.iv_cover_delete)
    }
}
