/*
 * Binds PunishmentOperation items to checkbox rows: each bind shows the item's text and selected
 * state, and the checkbox writes every change straight back into item.selected, where the
 * selection is kept.
 */
package penaltybinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.superadmin.R
import punishment.PunishmentOperation

/** A punishment operation row of the super admin's penalty screen: ticking it selects the operation. */
class OperationItemBinder : ItemViewBinder<PunishmentOperation, OperationItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_punishment_operation, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PunishmentOperation) {
        // The old listener must come off first, or setting isChecked below would fire it and write
        // this item's state into the row's previous item.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = item.text
        holder.checkBox.isChecked = item.selected
        holder.checkBox.setOnCheckedChangeListener { _, checked -> item.selected = checked }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.operation_check)
    }
}
