/*
 * Binds a fan's avatar and name through a view-binding row. The new mark depends on the isNewFans
 * flag.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.follow.model.FansItemData
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.ItemRelationUserBinding
import viewext.hide
import viewext.show

/** A fan's row: avatar and name, marked new while the fan is not seen yet (isNew 1). */
class FansUserBinder : ItemViewBinder<FansItemData, BindingViewHolder<ItemRelationUserBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRelationUserBinding> =
        BindingViewHolder(ItemRelationUserBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRelationUserBinding>, item: FansItemData) {
        holder.binding.avatar.setImageUrl(item.fansInfo.url)
        holder.binding.name.text = item.fansInfo.name
        // Any value other than 1 hides the mark. Both branches run on every bind, so a recycled
        // row never keeps an earlier fan's mark.
        if (item.fansInfo.isNewFans == 1) holder.binding.newFlag.show() else holder.binding.newFlag.hide()
    }
}
