/*
 * Binds QuickText items into rows of a multitype RecyclerView list. Each row's root view shows the
 * item's localizedText, and a click hands that same item to the QuickTextListener given at
 * construction.
 */
package app.quicktext.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cocos.gameflow.QuickText
import app.quicktext.QuickTextListener
import app.ui.binding.ItemZalvovoQuickTextBinding
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder

class QuickTextAdapter(private val listener: QuickTextListener) : ItemViewBinder<QuickText, BindingViewHolder<ItemZalvovoQuickTextBinding>>() {
    companion object {
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<ItemZalvovoQuickTextBinding> {
        // The binding is not attached here because the RecyclerView adds the row itself.
        val binding = ItemZalvovoQuickTextBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemZalvovoQuickTextBinding>,
        item: QuickText
    ) {
        holder.binding.root.text = item.localizedText
        // The click listener is replaced on every bind, so a recycled row always reports the item
        // it currently shows.
        holder.binding.root.setOnClickListener {
            listener.onQuickTextClick(item)
        }
    }

}
