/*
 * Binds each OperateItem of the seat operation list to an ItemSeatOperateBinding row: the binder
 * inflates the row, writes the item's title resource into it and sends taps to the
 * OperateItemListener given at construction.
 */
package operatebinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.room.micseat.operate.OperateItem
import com.lanlatix.weparty.room.micseat.operate.OperateItemListener
import databinding.ItemSeatOperateBinding

/** Shows an empty-seat action by its title; a tap goes to the listener. */
class OperateItemViewBinder(private val listener: OperateItemListener) :
    ItemViewBinder<OperateItem, BindingViewHolder<ItemSeatOperateBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemSeatOperateBinding> {
        // attachToParent is false because the RecyclerView adds the row itself.
        return BindingViewHolder(ItemSeatOperateBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemSeatOperateBinding>, item: OperateItem) {
        holder.binding.tvTitle.setText(item.titleRes)
        // Set again on every bind so that a recycled row reports the item it shows now, not an
        // earlier one.
        holder.binding.root.setOnClickListener { listener.onOperateItemClick(item) }
    }
}
