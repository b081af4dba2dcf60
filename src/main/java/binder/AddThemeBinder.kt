/*
 * Binds the theme panel's add cell through a view-binding holder. The cell shows no item data and
 * only routes a tap to the panel's actions.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.room.databinding.ItemRoomThemeAddBinding
import item.AddThemeItem
import panel.ThemePanelActions

/** The room theme panel's "add theme" cell; a tap asks the panel to add a custom theme. */
class AddThemeBinder(private val actions: ThemePanelActions) :
    ItemViewBinder<AddThemeItem, BindingViewHolder<ItemRoomThemeAddBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRoomThemeAddBinding> {
        return BindingViewHolder(ItemRoomThemeAddBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRoomThemeAddBinding>, item: AddThemeItem) {
        // Set on every bind. The AddThemeItem itself is never read.
        holder.binding.root.setOnClickListener { actions.onAddThemeClick() }
    }
}
