/*
 * Binds the cover list's add entry. The PartyBannerDiffCallback item is never read, and the row
 * only forwards a tap to openCoverPicker.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.data.PartyBannerDiffCallback

/** Draws the cover list's add entry: a tap picks the user's own cover. */
class BannerItemBinder(private val listener: CoverSelectListener) : ItemViewBinder<PartyBannerDiffCallback, BannerItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_party_cover_add, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: PartyBannerDiffCallback) {
        holder.itemView.setOnClickListener { listener.openCoverPicker() }
    }

    /**
     * A plain holder: the row has no child views to look up.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
