/*
 * Supplies the multitype list adapter with a view holder for SkinHeader items, inflating the
 * header layout through view binding.
 */
package skinbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.skin.SkinHeader
import databinding.ItemSkinListHeaderBinding

/** The skin list's title row. */
class SkinHeaderBinder : ItemViewBinder<SkinHeader, BindingViewHolder<ItemSkinListHeaderBinding>>() {

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemSkinListHeaderBinding> =
        BindingViewHolder(ItemSkinListHeaderBinding.inflate(inflater, parent, false))

    /**
     * Empty because no field of SkinHeader is shown, so a recycled holder needs no reset.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ItemSkinListHeaderBinding>, item: SkinHeader) {}
}
