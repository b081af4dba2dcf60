package com.lanlatix.weparty.level.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.level.LevelMedalPreviewDialog
import com.lanlatix.weparty.level.R
import levelbinding.LevelDetailRowBinding
import levelitem.CustomGiftItem
import levelitem.CustomIdList
import levelitem.CustomProfileBgItem
import levelitem.CustomThemeItem
import levelitem.HeaderItem
import levelitem.LevelProgressItem
import levelitem.MedalGroup
import levelitem.PrivilegeList
import levelitem.RewardHeader
import levelitem.TitleItem
import levelitem.VehicleList
import listener.LevelDetailView
import viewext.gone
import viewext.visible

/** The level page's rows (LevelDetailActivity registers one binder for each row kind LevelViewModel builds): one line of text each. */
abstract class LevelRowBinder<T> : ItemViewBinder<T, BindingViewHolder<LevelDetailRowBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<LevelDetailRowBinding> {
        return BindingViewHolder(LevelDetailRowBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<LevelDetailRowBinding>, item: T) {
        holder.binding.tvText.text = text(item)
    }

    abstract fun text(item: T): CharSequence
}

/** The head: the user's name, level and experience. */
class LevelHeaderBinder : LevelRowBinder<HeaderItem>() {
    override fun text(item: HeaderItem) = "${item.user.name}  Lv.${item.info.level}  ${item.info.exp}/${item.info.nextLevelExp}"
}

/** The medal section's level progress. */
class LevelItemBinder : LevelRowBinder<LevelProgressItem>() {
    override fun text(item: LevelProgressItem) = "Lv.${item.level}"
}

/** A section title with its description; a tap runs the title's action. */
class TitleBinder : LevelRowBinder<TitleItem>() {
    override fun text(item: TitleItem) = listOfNotNull(item.title.title, item.title.desc).joinToString("\n")

    override fun onBindViewHolder(holder: BindingViewHolder<LevelDetailRowBinding>, item: TitleItem) {
        super.onBindViewHolder(holder, item)
        holder.binding.root.setOnClickListener { item.action?.invoke() }
    }
}

/** The honor medals by level; a tap previews them. */
class LevelGroupBinder : LevelRowBinder<MedalGroup>() {
    override fun text(item: MedalGroup) = item.list.joinToString("\n") { "Lv.${it.level} ${it.name}" }

    override fun onBindViewHolder(holder: BindingViewHolder<LevelDetailRowBinding>, item: MedalGroup) {
        super.onBindViewHolder(holder, item)
        holder.binding.root.setOnClickListener {
            LevelMedalPreviewDialog().apply { setMedals(item.list, 0) }.show((it.context as FragmentActivity).supportFragmentManager)
        }
    }
}

/** The vehicles by level. */
class SectionBinder : LevelRowBinder<VehicleList>() {
    override fun text(item: VehicleList) = item.list.joinToString("\n") { "Lv.${it.level} ${it.name} x${it.num} ${it.days}d" }
}

/** The custom id badges by level. */
class LevelTitleBinder : LevelRowBinder<CustomIdList>() {
    override fun text(item: CustomIdList) = item.list.joinToString("\n") { "Lv.${it.level} ${it.name}" }
}

/** The gift bags; the selected one (the user's level's bag) is shown. */
class RewardAdapter : LevelRowBinder<RewardHeader>() {
    private var selected = 0

    fun selectIndex(index: Int) {
        selected = index
        adapter.notifyDataSetChanged()
    }

    override fun text(item: RewardHeader): CharSequence {
        val group = item.list.getOrNull(selected) ?: item.list.first()
        return "Lv.${group.level}: " + group.list.joinToString { "${it.giftName} x${it.giftNum}" }
    }
}

/** The upgrade privileges; Use hands the first open one (status 0) to the page. */
class LevelActionBinder(private val view: LevelDetailView) : LevelRowBinder<PrivilegeList>() {
    override fun text(item: PrivilegeList) = item.list.joinToString("\n") { "Lv.${it.level} ${it.reward.getRewardName()}" }

    override fun onBindViewHolder(holder: BindingViewHolder<LevelDetailRowBinding>, item: PrivilegeList) {
        super.onBindViewHolder(holder, item)
        val open = item.list.firstOrNull { it.reward.status == 0 }?.reward
        holder.binding.tvAction.text = ResourceUtil.getString(R.string.level_privilege_use)
        if (open == null) holder.binding.tvAction.gone() else holder.binding.tvAction.visible()
        holder.binding.tvAction.setOnClickListener { open?.let { view.onRewardSelected(it) } }
    }
}

/** The custom gift, profile background and theme rows: their section title tells them. */
class RewardGiftBinder : LevelRowBinder<CustomGiftItem>() {
    override fun text(item: CustomGiftItem) = ""
}

class LevelDescBinder : LevelRowBinder<CustomProfileBgItem>() {
    override fun text(item: CustomProfileBgItem) = ""
}

class LevelSpaceBinder : LevelRowBinder<CustomThemeItem>() {
    override fun text(item: CustomThemeItem) = ""
}
