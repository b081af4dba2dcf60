/*
 * Binds gift instruction items in a multi-type list, showing an icon and a description chosen by
 * the current locale's language tag.
 */
package gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.gift.data.GiftInstruction
import app.locale.LocaleManagerHolder
import app.ui.binding.InstructionItemBinding

class GiftInstructionAdapter : ItemViewBinder<GiftInstruction, BindingViewHolder<InstructionItemBinding>>() {
    override fun onBindViewHolder(holder: BindingViewHolder<InstructionItemBinding>, item: GiftInstruction) {
        // The tag is null when LocaleManagerHolder has no instance, and the item getters receive
        // that null.
        holder.binding.icon.setImageUrl(item.getIconBy(LocaleManagerHolder.getInstance()?.languageTag))
        holder.binding.desc.text = item.getDescBy(LocaleManagerHolder.getInstance()?.languageTag)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<InstructionItemBinding> {
        // attachToRoot is false because the list attaches the item view itself.
        return BindingViewHolder(InstructionItemBinding.inflate(inflater, parent, false))
    }
}
