/*
 * Renders report reasons as single TextView cells whose selected state mirrors the item, and
 * reports a tap by passing the item's value to onSelect. The binder itself never changes the
 * selected flag.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.userprotect.R
import item.ReasonItem

/** One report reason cell; a click hands its value to [onSelect]. */
class ReasonItemBinder(private val onSelect: (Int) -> Unit) : ItemViewBinder<ReasonItem, ReasonItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_report_reason, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, item: ReasonItem) {
        holder.text.text = item.text
        holder.text.isSelected = item.selected
        // The listener is replaced on every bind, so a recycled cell reports the value of the item
        // it now shows.
        holder.text.setOnClickListener { onSelect(item.value) }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
