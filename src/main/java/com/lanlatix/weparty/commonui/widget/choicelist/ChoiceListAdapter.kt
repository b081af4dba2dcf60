/*
 * Binds each ImageChoiceModel into a square grid cell that shows its image and a checked or
 * unchecked marker. Tapping a cell reports the item's id through the constructor callback. The
 * marker is not changed here: the caller must update the model's checked flag and rebind before
 * the cell looks different.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import app.ui.binding.ItemImageChoiceBinding

class ChoiceListAdapter(private val onItemClick: (selectedId: Int) -> Unit) : ItemViewBinder<ImageChoiceModel, BindingViewHolder<ItemImageChoiceBinding>>() {

    /**
     * itemSize is computed once, when the companion is first used, as the screen width minus 42dp
     * split three ways. For example, a 1080px screen at 3x density gives (1080 - 126) / 3 = 318px.
     */
    companion object {
        /** Side length of a square cell in a three-column grid. */
        @JvmField
        val itemSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(42f)) / 3
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<ItemImageChoiceBinding> {
        return BindingViewHolder(ItemImageChoiceBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemImageChoiceBinding>,
        item: ImageChoiceModel
    ) {
        // The existing params are changed and assigned back so the new size takes effect. This
        // relies on the root having params, which inflating against the parent provides.
        holder.binding.root.layoutParams.also {
            it.height = itemSize
            it.width = itemSize
            holder.binding.root.layoutParams = it
        }
        if (item.checked) {
            holder.binding.ivChoice.setImageResource(R.drawable.common_checked_ic)
        } else {
            holder.binding.ivChoice.setImageResource(R.drawable.common_check_normal_ic)
        }
        holder.binding.ivImage.setImageUrl(item.url)
        // The listener is reset on every bind, so a recycled holder reports the id of the item now
        // bound, not an earlier one.
        holder.binding.root.setOnClickListener {
            onItemClick(item.id)
        }
    }
}
