/*
 * Binds one upgrade-record row: the two avatars, one formatted line with both names and the level,
 * and avatar taps that report a uid to the Listener the host passes in.
 */
package com.lanlatix.weparty.level.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.level2.LevelUpOtherRecord
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import databinding.ItemUpgradeLevelRecordBinding

/**
 * One upgrade record: who upgraded whom to which level, with both avatars; a tap on an avatar goes to the
 * listener with that user's uid.
 */
class UpgradeLevelRecordAdapter(private val listener: Listener) :
    ItemViewBinder<LevelUpOtherRecord, BindingViewHolder<ItemUpgradeLevelRecordBinding>>() {

    /**
     * The host implements this to react to avatar taps; it receives only the uid of the tapped
     * user.
     */
    interface Listener {
        fun onAvatarClick(uid: Long)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemUpgradeLevelRecordBinding> {
        return BindingViewHolder(ItemUpgradeLevelRecordBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemUpgradeLevelRecordBinding>, item: LevelUpOtherRecord) {
        holder.binding.ivAvatar.setImageUrl(item.avatar)
        holder.binding.ivOtherAvatar.setImageUrl(item.otherAvatar)
        // The string level_upgrade_record_item takes name, otherName and the level as text, in
        // that order.
        holder.binding.tvContent.text =
            ResourceUtil.getString(R.string.level_upgrade_record_item, item.name, item.otherName, item.level.toString())
        // Click listeners are set again on every bind, so a recycled row reports the uids of the
        // item it now shows.
        holder.binding.ivAvatar.setOnClickListener { listener.onAvatarClick(item.uid) }
        holder.binding.ivOtherAvatar.setOnClickListener { listener.onAvatarClick(item.otherUid) }
    }
}
