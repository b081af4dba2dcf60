package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.room.databinding.ItemRoomThemeBinding
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.theme.data.ThemeStatus
import panel.ThemePanelActions

/**
 * One theme of the room theme panel: its image, the in-use mark, and for a custom theme its delete button and
 * its review state. A tap on the theme asks the panel to put it in use.
 */
class ThemeItemBinder(private val actions: ThemePanelActions) :
    ItemViewBinder<ThemeInfo, BindingViewHolder<ItemRoomThemeBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRoomThemeBinding> {
        return BindingViewHolder(ItemRoomThemeBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRoomThemeBinding>, item: ThemeInfo) {
        val binding = holder.binding
        binding.ivTheme.setImageUrl(item.themeImage)
        binding.ivInUse.isVisible = item.status == ThemeStatus.IN_USE.status
        binding.ivDelete.isVisible = item.isCustom()
        binding.tvReview.isVisible = item.isCustom() && item.isUnderReviewOrAuditNotPassed()
        binding.root.setOnClickListener { actions.onThemeClick(item) }
        binding.ivDelete.setOnClickListener { actions.onDeleteThemeClick(item) }
    }
}
