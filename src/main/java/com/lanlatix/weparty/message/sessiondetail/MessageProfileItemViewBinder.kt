/*
 * Binds a profile message row in a chat session. Each bind records the holder's current item, asks
 * userInfoSource for the sender's info, and fills the avatar, name, gender badge, level and flags
 * from the callback. The room entry views are shown only when the message carries a room. Tag
 * chips come from the message itself, not from the fetched info. Tapping the room view opens the
 * room route for that room, and tapping the profile view opens the sender's profile; both happen
 * only when the view sits inside an activity.
 */
package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.commonui.widget.tags.TagsLayout
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import databinding.ItemMessageProfileBinding
import chat.ProfileMessage
import loader.FamilySeasonStarsListener
import user.label.UserLabel
import viewext.findActivity
import viewext.gone
import viewext.visible
import java.util.WeakHashMap

class MessageProfileItemViewBinder(private val userInfoSource: FamilySeasonStarsListener) : ItemViewBinder<ProfileMessage, BindingViewHolder<ItemMessageProfileBinding>>() {

    /**
     * Weak keys let an entry disappear once its holder is no longer referenced, so this map does
     * not keep recycled views alive.
     */
    private val boundItems = WeakHashMap<BindingViewHolder<ItemMessageProfileBinding>, ProfileMessage>()

    /**
     * Builds EnterRoomInfo from the message's room and the PROFILE join source; nothing happens if
     * the view's context has no activity.
     */
    private fun BindingViewHolder<ItemMessageProfileBinding>.onEnterRoomClick(item: ProfileMessage) {
        binding.root.findActivity()?.let {
            Router.build(it, "/room")
                .putParcelableExtra("extra_enter_room_info", EnterRoomInfo(item.userInRoom!!, JoinRoomFrom.PROFILE.from))
                .navigate()
        }
    }

    /**
     * Passes the sender's uid, not the peer of the session, as the profile to open.
     */
    private fun BindingViewHolder<ItemMessageProfileBinding>.onProfileClick(item: ProfileMessage) {
        binding.root.findActivity()?.let {
            Router.build(it, "/userProfile")
                .putExtra("extra_uid", item.fromUid)
                .navigate()
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMessageProfileBinding>, item: ProfileMessage) {
        with(holder) {
            // The holder's latest item is recorded, so a result for an earlier bind of this holder
            // is dropped.
            boundItems[holder] = item
            userInfoSource.getUserInfo(item.fromUid) { info ->
                if (boundItems[holder] !== item) return@getUserInfo
                // A missing result or one for another user clears the row
                if (info == null || info.uid != item.fromUid) {
                    // Every field filled in the else branch is reset here, so a recycled row never
                    // keeps the previous user's avatar, name or badges.
                    binding.avatarIc.setImageUrl(null)
                    binding.name.text = null
                    binding.sex.gone()
                    binding.level.setLevel(0)
                    binding.tvNew.gone()
                    binding.ivHighPotential.gone()
                    // Tags still come from the message even when the user info is cleared.
                    bindTags(binding, item.userTags.orEmpty())
                    binding.tvMerchant.gone()
                } else {
                    binding.avatarIc.setImageUrl(info.url)
                    binding.name.text = info.name
                    binding.sex.visible()
                    // Any gender value other than the female one gets the male badge and icon.
                    if (info.gender == Gender.FEMALE.gender) {
                        binding.sex.setBackgroundResource(R.drawable.common_sex_female_bg)
                        binding.sex.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_female_ic, 0, 0, 0)
                    } else {
                        binding.sex.setBackgroundResource(R.drawable.common_sex_male_bg)
                        binding.sex.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_male_ic, 0, 0, 0)
                    }
                    binding.level.setLevel(info.level)
                    binding.tvNew.isVisible = info.showNewTag
                    binding.tvMerchant.isVisible = info.currencySeller
                    bindTags(binding, item.userTags.orEmpty())
                }
            }
            // A message with no userInRoom hides both the enter button and the room view.
            item.userInRoom?.let {
                binding.enterRoomView.visible()
                binding.roomView.visible()
            } ?: run {
                binding.enterRoomView.gone()
                binding.roomView.gone()
            }
            // Listeners are replaced on every bind, so a recycled holder acts on its newest item.
            binding.enterRoomView.setOnClickListener {
                onEnterRoomClick(item)
            }
            binding.profileView.setOnClickListener {
                onProfileClick(item)
            }
        }
    }

    /**
     * An empty list hides the tag row; otherwise each label maps to a TagsLayout.Tag of id, icon
     * and name.
     */
    private fun bindTags(binding: ItemMessageProfileBinding, tags: List<UserLabel>) {
        if (tags.isEmpty()) {
            binding.tags.gone()
        } else {
            binding.tags.visible()
            binding.tags.setTags(tags.map { TagsLayout.Tag(it.labelId, it.icon, it.labelName) })
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMessageProfileBinding> {
        return BindingViewHolder(ItemMessageProfileBinding.inflate(inflater, parent, false))
    }
}
