package com.lanlatix.weparty.rank.ranklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.rank.RankListItemData
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.rank.R
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import rankbinding.RankListItemBinding

/**
 * A rank board's place below the podium: place, avatar, name, score (diamonds or coins, as the host's board counts)
 * and the flag where the host's range shows flags. A click opens the place's room when it has one, else the user.
 */
class RankItemBinder(private val activity: FragmentActivity) :
    ItemViewBinder<RankListItemData, BindingViewHolder<RankListItemBinding>>() {

    /** The board page the rows are shown in. */
    interface RankListHost {
        fun canShowCountryFlag(): Boolean
        fun needShowDiamond(): Boolean
        fun getRankItemUserInfo(uid: Long, callback: (UserInfo) -> Unit)
    }

    private var host: RankListHost? = null

    fun setHost(host: RankListHost): RankItemBinder {
        this.host = host
        return this
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<RankListItemBinding> =
        BindingViewHolder(RankListItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<RankListItemBinding>, item: RankListItemData) {
        val binding = holder.binding
        binding.tvRank.text = item.rank.toString()
        if (host?.canShowCountryFlag() == true) {
            binding.ivNationalFlag.visibility = View.VISIBLE
            binding.ivNationalFlag.setImageUrl(item.countryFlag)
        } else {
            binding.ivNationalFlag.visibility = View.GONE
        }
        binding.tvValue.setCompoundDrawablesWithIntrinsicBounds(
            if (host?.needShowDiamond() == true) R.drawable.rank_diamond_ic else com.lanlatix.weparty.R.drawable.common_coin_24_ic, 0, 0, 0
        )
        binding.tvValue.text = item.rankScore.toString()
        val info = item.userInfo
        binding.root.tag = item.uid
        if (info != null) {
            bindUser(binding, info)
        } else {
            binding.tvNickname.text = ""
            binding.ivAvatar.setActualImageResource(com.lanlatix.weparty.R.drawable.common_default_avatar_ic)
            host?.getRankItemUserInfo(item.uid) { if (binding.root.tag == item.uid) bindUser(binding, it) }
        }
        binding.root.setOnClickListener {
            val roomId = item.roomId
            if (roomId != null) {
                Router.build(activity, "/room")
                    .putParcelableExtra("extra_enter_room_info", EnterRoomInfo(roomId, JoinRoomFrom.RANK_LIST.from)).navigate()
            } else {
                Router.build(activity, "/userProfile").putLongExtra("extra_uid", item.uid).navigate()
            }
        }
    }

    private fun bindUser(binding: RankListItemBinding, info: UserInfo) {
        binding.tvNickname.text = info.name
        if (info.url.isNullOrEmpty()) {
            binding.ivAvatar.setActualImageResource(com.lanlatix.weparty.R.drawable.common_default_avatar_ic)
        } else {
            binding.ivAvatar.setImageUrl(info.url)
        }
    }
}
