/*
 * Shows one custom ID price as its coin price and its months. The selected price is marked by the
 * view's selected state and a different background, and a tap is reported to the listener the
 * binder was built with.
 */
package idprice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.monthsFromMillis
import com.lanlatix.weparty.module.store.data.GoodIdPrice
import com.lanlatix.weparty.store.R

/** One price of a custom ID (coins and months); the selected one stands out; a click picks it. */
class GoodIdPriceViewBinder(private val listener: OnItemClickListener) : ItemViewBinder<GoodIdPrice, GoodIdPriceViewBinder.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(goodIdPrice: GoodIdPrice)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once per holder, so each later bind reuses them.
         */
        val priceText: TextView = view.findViewById(R.id.price_text)
        val durationText: TextView = view.findViewById(R.id.duration_text)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_good_id_price, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: GoodIdPrice) {
        holder.priceText.text = item.price.toString()
        // item.duration goes through monthsFromMillis, and the result fills the number in
        // common_month_num.
        holder.durationText.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_month_num, monthsFromMillis(item.duration))
        holder.itemView.isSelected = item.isSelected
        // These literals are Long because they exceed Int's range; toInt keeps the low 32 bits,
        // which is the ARGB value setBackgroundColor takes.
        holder.itemView.setBackgroundColor(if (item.isSelected) 0xFFFFE0B2.toInt() else 0xFFEEEEEE.toInt())
        // Set again on every bind so that a recycled holder reports its current item, not an
        // earlier one.
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }
}
