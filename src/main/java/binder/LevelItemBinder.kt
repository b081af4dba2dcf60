/*
 * Binds a LevelItem to a row with a label and a checkbox. A tap sends only the level number to the
 * Listener.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import databinding.ItemImLimitLevelBinding
import model.LevelItem

/**
 * Shows a level of the IM limit, checked when it is the one in use; a tap hands the level to the listener.
 */
class LevelItemBinder(private val listener: Listener) :
    ItemViewBinder<LevelItem, BindingViewHolder<ItemImLimitLevelBinding>>() {

    /**
     * Receives the tapped level's number, not the item, so the caller has to rebuild the selected
     * state and rebind.
     */
    interface Listener {
        fun selectLevel(level: Int)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemImLimitLevelBinding> {
        return BindingViewHolder(ItemImLimitLevelBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemImLimitLevelBinding>, item: LevelItem) {
        // The level fills the string's placeholder: level 3 puts 3 into
        // user_protect_im_limit_level.
        holder.binding.tvLevel.text = ResourceUtil.getString(R.string.user_protect_im_limit_level, item.level)
        // Set on every bind so a recycled row never keeps another level's check.
        holder.binding.cbSelected.isChecked = item.selected
        holder.binding.root.setOnClickListener { listener.selectLevel(item.level) }
    }
}
