/*
 * Binds each GlobalBroadcastItemData to an ItemGlobalBroadcastTypeBinding row. Switch changes go
 * to the lambda given to the constructor, with the item's id and the new checked state.
 */
package itembinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.ItemGlobalBroadcastTypeBinding
import globalbroadcast.GlobalBroadcastItemData

/**
 * Binds a broadcast type's row (its text and switch); turning the switch hands the type id and the new
 * state to [onTypeEnabled].
 */
class TypeEnabledListener(private val onTypeEnabled: (type: Int, isEnable: Boolean) -> Unit) :
    ItemViewBinder<GlobalBroadcastItemData, BindingViewHolder<ItemGlobalBroadcastTypeBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemGlobalBroadcastTypeBinding> {
        return BindingViewHolder(ItemGlobalBroadcastTypeBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemGlobalBroadcastTypeBinding>, item: GlobalBroadcastItemData) {
        holder.binding.tvBroadcastName.text = item.text
        // The old listener is removed first, so setting isChecked on a recycled row does not fire
        // the previous item's callback. The new listener is attached only after the state is set,
        // so binding itself reports nothing.
        holder.binding.switchBroadcast.setOnCheckedChangeListener(null)
        holder.binding.switchBroadcast.isChecked = item.enabled
        holder.binding.switchBroadcast.setOnCheckedChangeListener { _, isChecked ->
            onTypeEnabled(item.id, isChecked)
        }
    }
}
