/*
 * Binds each SkinItem of the skin list to a cell built from view binding, and hands the cell's
 * SkinListInfo to the listener given at construction on tap, so choosing a skin is left to the
 * host.
 */
package skinbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.getString
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.skin.data.SkinUseStatus
import com.lanlatix.weparty.skin.SkinItem
import databinding.ItemSkinListSkinBinding
import skinlistener.SkinItemListener

/** A skin cell: its preview, its name (the default entry's "Default") and whether it is in use; a tap reports the skin. */
class SkinItemBinder(private val listener: SkinItemListener) :
    ItemViewBinder<SkinItem, BindingViewHolder<ItemSkinListSkinBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemSkinListSkinBinding> =
        BindingViewHolder(ItemSkinListSkinBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemSkinListSkinBinding>, item: SkinItem) {
        val info = item.info
        holder.binding.ivPreview.setImageUrl(info.previewUrl)
        // goodsId -1 marks the default entry and shows the localized default label; any other skin
        // shows its goods id as its name, e.g. goodsId 1005 shows "1005".
        holder.binding.tvName.text = if (info.goodsId == -1L) getString(R.string.skin_list_default) else info.goodsId.toString()
        // The status value is compared with IN_USE's: in use shows the in-use label, and any other
        // status shows the use label.
        holder.binding.tvStatus.text = getString(
            if (info.status == SkinUseStatus.IN_USE.status) R.string.skin_list_in_use else R.string.skin_list_use
        )
        // The listener is set again on each bind, so a recycled cell reports the item now bound.
        holder.binding.root.setOnClickListener { listener.onSkinClick(info) }
    }
}
