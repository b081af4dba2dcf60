/*
 * Creates the spacer cell's holder from SpaceItemBinding; the cell shows no data, so binding has
 * nothing to do.
 */
package app.imageselect.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SpaceItemBinding
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.imageselect.model.SpaceInfo

/**
 * The empty full-width cell at the end of the media grid.
 */
class SpaceAdapter : ItemViewBinder<SpaceInfo, BindingViewHolder<SpaceItemBinding>>() {

    override fun onBindViewHolder(holder: BindingViewHolder<SpaceItemBinding>, item: SpaceInfo) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<SpaceItemBinding> {
        // Inflated against parent for its layout params but not attached, since RecyclerView adds
        // the view itself.
        return BindingViewHolder(SpaceItemBinding.inflate(inflater, parent, false))
    }
}
