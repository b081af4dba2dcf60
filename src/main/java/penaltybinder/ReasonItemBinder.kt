/*
 * Binds PunishmentReason items to text cells whose selected look comes from the
 * ReasonChangeListener, so the listener, not the item, holds the chosen reason type.
 */
package penaltybinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.superadmin.R
import listener.ReasonChangeListener
import punishment.PunishmentReason

/** A punishment reason cell: shown selected when it is the listener's reason; a click makes it the reason. */
class ReasonItemBinder(private val listener: ReasonChangeListener) : ItemViewBinder<PunishmentReason, ReasonItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_punishment_reason, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PunishmentReason) {
        holder.reasonText.text = item.text
        // Compared by type, so each cell whose type equals the listener's reason shows as
        // selected; the look changes only when the cell is bound again.
        holder.reasonText.isSelected = listener.getSelectedReason() == item.type
        // A click only reports the type; redrawing the old and new cells is left to the listener.
        holder.itemView.setOnClickListener { listener.onReasonChanged(item.type) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val reasonText: TextView = view.findViewById(R.id.reason_text)
    }
}
