/*
 * Binds a FamilyOperateItem to a one-view row. The text comes from the item's string resource, and
 * a click hands the whole item to FamilyInfoListener.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.ItemFamilyOperateBinding
import listener.FamilyInfoListener
import model.FamilyOperateItem

/** A row of the family operate sheet; a click goes to the listener's onOperateItemClick. */
class FamilyOperateItemBinder(
    private val listener: FamilyInfoListener
) : ItemViewBinder<FamilyOperateItem, BindingViewHolder<ItemFamilyOperateBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemFamilyOperateBinding> {
        return BindingViewHolder(ItemFamilyOperateBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemFamilyOperateBinding>, item: FamilyOperateItem) {
        // The binding's root takes the text itself, so textRes must be a valid string resource id.
        holder.binding.root.setText(item.textRes)
        holder.binding.root.setOnClickListener { listener.onOperateItemClick(item) }
    }
}
