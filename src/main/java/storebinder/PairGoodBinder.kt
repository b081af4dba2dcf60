/*
 * Shows one child good of a couple good, with its picture and name, and reports taps to the
 * PairGoodSelector passed in. The holder keeps the item it last bound, so a click always reports
 * the row currently displayed. The row is tinted while item.selected is true. Changing which row
 * is selected is up to the selector's owner, which must rebind the rows to update the tint.
 */
package storebinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.store.R
import storeaction.PairGoodSelector
import storeitem.PairGoodItem

/**
 * One child good of a couple good in the picker; the selected one is shown highlighted.
 */
class PairGoodBinder(private val selector: PairGoodSelector) : ItemViewBinder<PairGoodItem, PairGoodBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_pair_good, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PairGoodItem) {
        holder.bind(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivGood: NetworkImageView = itemView.findViewById(R.id.iv_good)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private var item: PairGoodItem? = null

        init {
            // The item is null until the first bind, so a tap on a never-bound row is ignored.
            itemView.setOnClickListener { item?.let(selector::onSelect) }
        }

        fun bind(item: PairGoodItem) {
            this.item = item
            ivGood.setImageUrl(item.goodsInfo.previewUrl)
            tvName.text = item.goodsInfo.name
            itemView.isSelected = item.selected
            // An ARGB colour with alpha 0x33, about 20% opaque. The value 0 is fully transparent,
            // so a recycled row that is no longer selected loses the tint.
            itemView.setBackgroundColor(if (item.selected) 0x33FF8A00 else 0)
        }
    }
}
