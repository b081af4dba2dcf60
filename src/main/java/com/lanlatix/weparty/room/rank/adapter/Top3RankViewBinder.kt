/*
 * Renders the block that shows the first three ranked users as a single list item. The inflated
 * layout holds three identical slot views. The ViewHolder sets their padding once. bindData then
 * feeds ranks[0], ranks[1] and ranks[2] into vTop1, vTop2 and vTop3 through updateRankInfo. A slot
 * whose entry is null gets default values and a hidden medal view.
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
import com.lanlatix.weparty.room.R
import databinding.Top3ItemBinding
import databinding.Top3RankBinding
import medal.MedalListener
import rankitem.RoomRankItem
import rankitem.Top3RankItem
import vip.setVipLevel
import viewext.dp
import viewext.findActivity
import viewext.hide
import viewext.show

class Top3RankViewBinder(
    private val medalListener: MedalListener,
) : ItemViewBinder<Top3RankItem, Top3RankViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: Top3RankItem) {
        holder.bindData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = Top3RankBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: Top3RankBinding) : BindingViewHolder<Top3RankBinding>(binding) {

        init {
            // Padding does not depend on the item, so it is set once per holder rather than on
            // each bind. The first slot gets 10dp less top padding than the other two, and all
            // three get 11dp at the bottom.
            binding.vTop1.root.setPadding(0, 3.5f.dp, 0, 11.dp)
            binding.vTop2.root.setPadding(0, 13.5f.dp, 0, 11.dp)
            binding.vTop3.root.setPadding(0, 13.5f.dp, 0, 11.dp)
        }

        fun openUserProfile(info: UserInfo?, view: View) {
            if (info == null) {
                return
            }
            val uid = info.uid
            // A null user or a uid of zero or below never opens a profile; otherwise an activity
            // is still required.
            if (uid > 0) {
                val activity = view.findActivity() ?: return
                Router.build(activity, "/userProfile")
                    .putExtra("extra_uid", uid)
                    .navigate()
            }
        }

        fun updateRankInfo(viewBinding: Top3ItemBinding, data: RoomRankItem?) {
            viewBinding.nameTv.text = data?.user?.name
            // Missing data falls back to VIP level 0, score 0 and level 0, so an empty slot keeps
            // no values from a recycled holder.
            setVipLevel(data?.user?.vipLevel ?: 0, viewBinding.nameTv)
            viewBinding.avatarIv.setImageUrl(data?.user?.url)
            // Only ranks 1 to 3 get a badge drawable. Any other rank, or a null item, yields 0,
            // which leaves the icon with no image.
            val res = when (data?.rank) {
                1 -> R.drawable.room_rank_af_1
                2 -> R.drawable.room_rank_af_2
                3 -> R.drawable.room_rank_af_3
                else -> 0
            }
            viewBinding.rankIconIv.setImageResource(res)
            viewBinding.scoreTv.text = (data?.score ?: 0L).toString()
            viewBinding.avatarIv.setOnClickListener { openUserProfile(data?.user, it) }
            viewBinding.levelView.setLevel(data?.user?.level ?: 0)
            viewBinding.officialIv.setVisibility(if (data?.user?.isOfficial() == true) View.VISIBLE else View.GONE)
            viewBinding.familyLogoView.bindInfo(data?.user?.familyInfo)
            data?.user?.let { userInfo ->
                medalListener.getMedalList(userInfo) { medals ->
                    if (medals.isNullOrEmpty()) {
                        viewBinding.vMedalProfile.hide()
                    } else {
                        viewBinding.vMedalProfile.show()
                        // Show at most the first three medals
                        viewBinding.vMedalProfile.setMedals(medals.safeSubList(0, 3))
                    }
                }
            } ?: run {
                viewBinding.vMedalProfile.hide()
            }
        }

        fun bindData(data: Top3RankItem) {
            // ranks must hold at least three entries or the indexing throws. Position decides the
            // slot, so ranks[0] always fills vTop1.
            updateRankInfo(binding.vTop1, data.ranks[0])
            updateRankInfo(binding.vTop2, data.ranks[1])
            updateRankInfo(binding.vTop3, data.ranks[2])
        }
    }
}
