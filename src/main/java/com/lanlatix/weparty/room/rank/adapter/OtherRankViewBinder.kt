/*
 * Renders one RoomRankItem as a list row in a multi-type adapter. onCreateViewHolder inflates the
 * row layout once per holder. onBindViewHolder then fills the rank, avatar, name, score, level,
 * official badge, family logo and medals from the item's user. Tapping the avatar routes to the
 * profile screen with that user's uid. The medal list is supplied through the injected
 * MedalListener callback.
 */
package com.lanlatix.weparty.room.rank.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.ext.subListSafe as safeSubList
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.profile.data.UserInfo
import databinding.OtherRankItemBinding
import medal.MedalListener
import rankitem.RoomRankItem
import vip.setVipLevel
import viewext.findActivity
import viewext.hide
import viewext.show

class OtherRankViewBinder(
    private val medalListener: MedalListener,
) : ItemViewBinder<RoomRankItem, BindingViewHolder<OtherRankItemBinding>>() {

    private fun openUserProfile(userInfo: UserInfo, view: View) {
        // Navigation needs an activity; if the view has none, the tap does nothing. No uid check
        // is made here.
        val activity = view.findActivity() ?: return
        Router.build(activity, "/userProfile")
            .putExtra("extra_uid", userInfo.uid)
            .navigate()
    }

    override fun onBindViewHolder(holder: BindingViewHolder<OtherRankItemBinding>, item: RoomRankItem) {
        val info = item.user
        holder.binding.rankTv.text = item.rank.toString()
        holder.binding.avatarIv.setImageUrl(info.url)
        holder.binding.nameTv.text = info.name
        setVipLevel(info.vipLevel, holder.binding.nameTv)
        holder.binding.scoreTv.text = item.score.toString()
        // The listener is reassigned on every bind, so a recycled holder opens the profile of the
        // row it currently shows.
        holder.binding.avatarIv.setOnClickListener { openUserProfile(info, it) }
        holder.binding.levelView.setLevel(info.level)
        holder.binding.officialIv.setVisibility(if (info.isOfficial()) View.VISIBLE else View.GONE)
        holder.binding.familyLogoView.bindInfo(info.familyInfo)
        // A null or empty medal list hides the whole medal area instead of showing an empty strip.
        medalListener.getMedalList(info) { medals ->
            if (medals.isNullOrEmpty()) {
                holder.binding.vMedalProfile.hide()
            } else {
                holder.binding.vMedalProfile.show()
                // Show at most the first three medals
                holder.binding.vMedalProfile.setMedals(medals.safeSubList(0, 3))
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<OtherRankItemBinding> {
        val binding = OtherRankItemBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }
}
