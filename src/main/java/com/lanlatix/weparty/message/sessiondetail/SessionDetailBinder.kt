package com.lanlatix.weparty.message.sessiondetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.message.ActivityRewardItem
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.weparty.R
import databinding.ItemActivityRewardBinding

/**
 * An activity reward row of the official reward session: the reward's image, its name in the app's language, how
 * many and, for a reward that lasts, for how many days.
 */
class SessionDetailBinder(private val context: Context) :
    ItemViewBinder<ActivityRewardItem, BindingViewHolder<ItemActivityRewardBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemActivityRewardBinding> =
        BindingViewHolder(ItemActivityRewardBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemActivityRewardBinding>, item: ActivityRewardItem) {
        val binding = holder.binding
        binding.image.setImageUrl(item.rewardResourceUrl)
        binding.name.text = item.getLocalizedName(getLanguageManager().getCurrentLanguage())
        binding.num.text = context.getString(R.string.message_reward_num, item.rewardNum ?: item.num.toLong())
        binding.duration.text = item.rewardDuration?.let { context.getString(R.string.message_reward_days, it) }.orEmpty()
    }
}
