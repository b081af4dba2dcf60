/*
 * Binds one row of a member invite list: avatar, name, gender icon, relation badges, an
 * online-status icon and an invite button whose state depends on whether the bound item is coupled
 * and on a ten-minute cooldown since its last invite. Each ViewHolder owns one RefreshRunnable
 * that reposts itself every second on the invite button while the cooldown runs, redrawing the
 * remaining time. Binding starts or cancels that ticker, and the binder's attach and detach hooks
 * restart or stop it with the row's window attachment. When the member's data is not full, the
 * holder blanks the row, asks the listener for the member's info and drops any answer that arrives
 * after the row has been rebound to another uid.
 */
package com.lanlatix.weparty.room.brilelio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.formatDuration
import com.lanlatix.weparty.R
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.room.R as RoomR
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.brilelio.BrileLioListener
import com.lanlatix.weparty.room.brilelio.viewmodel.BrileLioMemberItem

import java.lang.ref.WeakReference

import kotlin.math.max

import vip.applyVipNameStyle

import toast.ToastUtil

import databinding.ItemMemberInviteBinding

import viewext.hide
import viewext.show

class MemberInviteItemViewBinder(
    val l: BrileLioListener
) : ItemViewBinder<BrileLioMemberItem, MemberInviteItemViewBinder.ViewHolder>() {

    inner class ViewHolder(binding: ItemMemberInviteBinding) : BindingViewHolder<ItemMemberInviteBinding>(binding) {
        /**
         * A single reused instance per holder, so that removeCallbacks can find and drop any
         * pending post before a new one is queued.
         */
        private val refreshTask = RefreshRunnable()
        /**
         * Read by the click listeners, the ticker and the info callback when they run, so a
         * recycled holder always acts on the item it currently shows.
         */
        private var item: BrileLioMemberItem? = null

        init {
            binding.ivAvatar.setOnClickListener {
                item?.member?.let { l.onMemberClick(it) }
            }
        }

        /**
         * Cooldown is 600000 ms. For example, an invite 4 minutes ago gives 240000 elapsed and
         * returns false. With no item, the time falls back to 0, so the elapsed value is huge and
         * the cooldown counts as over.
         */
        fun isInviteCooldownOver(): Boolean {
            return System.currentTimeMillis().minus(item?.lastInviteTime ?: 0L) >= 10 * 60 * 1000L
        }

        /**
         * Clearing the fields turns a run that is already in progress into a no-op, because run
         * does nothing without a view.
         */
        fun cancelRefresh() {
            refreshTask.viewRef = null
            refreshTask.invokeCheck = null
            binding.btnInvite.removeCallbacks(refreshTask)
        }

        fun startRefresh() {
            cancelRefresh()
            refreshTask.viewRef = WeakReference(binding.btnInvite)
            // Each tick repaints the button and returns true while the cooldown is still active,
            // which keeps the runnable rescheduling. It returns false once the cooldown is over,
            // which ends the chain.
            refreshTask.invokeCheck = {
                updateInviteButton(item?.member)
                !isInviteCooldownOver()
            }
            binding.btnInvite.removeCallbacks(refreshTask)
            // The first tick comes one second later, because bind has already drawn the current
            // state.
            binding.btnInvite.postDelayed(refreshTask, 1000L)
        }

        fun bind(data: BrileLioMemberItem) {
            item = data
            val member = data.member
            if (member?.isFull() == true) {
                updateMemberInfo(member)
                updateInviteButton(member)
            } else {
                // A null member falls back to uid 0 for the lookup.
                val uid = member?.uid ?: 0L
                updateMemberInfo(null)
                updateInviteButton(null)
                l.getMemberInfo(uid) {
                    // The holder may have been rebound while the lookup was pending, so a result
                    // for a different uid is ignored. The fetched info fills the row, but the
                    // button is still built from the originally bound member.
                    if (item?.member?.uid == uid) {
                        updateMemberInfo(it)
                        updateInviteButton(member)
                    }
                }
            }
            // 有一人状态不是可邀请状态, 倒计时
            if (!isInviteCooldownOver()) {
                startRefresh()
            } else {
                cancelRefresh()
            }
        }

        /**
         * State 2 shows the remaining time. For example, 180000 ms elapsed gives 420000 ms passed
         * to formatDuration, and a click only shows the interval-limit toast. The coupled check
         * reads the item's couple, not the member.
         */
        fun updateInviteButton(member: RoomMember?) {
            val currentItem = item
            if (member != null && currentItem != null && currentItem.couple?.isCoupled() == true) { // 成员在线且有伴侣
                val currentInviteElapsed = System.currentTimeMillis().minus(currentItem.lastInviteTime)
                if (currentInviteElapsed < 10 * 60 * 1000L) {// 状态 2：伴侣邀约未超时后
                    binding.btnInvite.setBackgroundResource(R.drawable.guard_treasure_invite_disable_btn)
                    binding.btnInvite.text = formatDuration(max(0L, 10 * 60 * 1000L - currentInviteElapsed))
                    binding.btnInvite.setOnClickListener {
                        ToastUtil.showToast(RoomR.string.toast_guard_treasure_invite_interval_limit)
                    }
                } else { // 状态 3：伴侣邀约超时后
                    binding.btnInvite.setBackgroundResource(R.drawable.guard_treasure_invite_enable_btn)
                    binding.btnInvite.text = ResourceUtil.getString(RoomR.string.guard_treasure_invite)
                    binding.btnInvite.setOnClickListener {
                        l.onInviteClick(member)
                    }
                }
            } else { // 状态 1：成员离线或者无伴侣
                binding.btnInvite.setBackgroundResource(R.drawable.guard_treasure_invite_disable_btn)
                binding.btnInvite.text = ResourceUtil.getString(RoomR.string.guard_treasure_invite)
                binding.btnInvite.setOnClickListener(null)
            }
        }
        /**
         * Also sets the online icon, enabled flag and background from the couple state. In bind,
         * updateInviteButton runs right after this method, so its background choice is the one
         * that remains.
         */
        fun updateMemberInfo(member: RoomMember?) {
            if (member == null) {
                binding.ivAvatar.setActualImageResource(R.drawable.common_default_avatar_ic)
                binding.tvName.text = ""
                binding.ivGender.setImageResource(R.drawable.common_gender_female_pink_16_ic)
            } else {
                binding.ivAvatar.setImageUrl(member.avatarUrl)
                binding.tvName.text = member.name
                applyVipNameStyle(member.vipLevel, binding.tvName)
                binding.ivGender.setImageResource(
                    if (member.sex != Gender.FEMALE.gender) R.drawable.common_gender_male_blue_16_ic
                    else R.drawable.common_gender_female_pink_16_ic
                )
            }
            if (item?.couple != null && item?.couple?.isCoupled() == true) {
                binding.ivOnlineStatus.setBackgroundResource(RoomR.drawable.guard_treasure_invite_member_online_ic)
                binding.btnInvite.isEnabled = true
                binding.btnInvite.setBackgroundResource(R.drawable.guard_treasure_invite_enable_btn)
            } else {
                binding.ivOnlineStatus.setBackgroundResource(RoomR.drawable.guard_treasure_invite_member_offline_ic)
                binding.btnInvite.isEnabled = false
                binding.btnInvite.setBackgroundResource(R.drawable.guard_treasure_invite_disable_btn)
            }
            // Both badges are decided independently, so a row can show both, one or neither.
            if (item?.types?.contains(CoupleType.Couple) == true) {
                binding.clCouple.show()
            } else {
                binding.clCouple.hide()
            }
            if (item?.types?.contains(CoupleType.Friend) == true) {
                binding.clFriend.show()
            } else {
                binding.clFriend.hide()
            }
        }
    }

    class RefreshRunnable : Runnable {
        var viewRef: WeakReference<View>? = null
        var invokeCheck: (() -> Boolean)? = null

        /**
         * Does nothing once the weak reference is cleared or cancelRefresh has nulled it.
         */
        override fun run() {
            viewRef?.get()?.let {
                // A detached view stops the chain without reposting. onViewAttachedToWindow starts
                // it again.
                if (!it.isAttachedToWindow) return
                // Reposts only when the check explicitly returns true. A null check or false ends
                // the countdown.
                if (invokeCheck?.invoke() == true) {
                    it.removeCallbacks(this)
                    it.postDelayed(this, 1000L)
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemMemberInviteBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BrileLioMemberItem) {
        holder.bind(item)
    }

    /**
     * Restarts the ticker whenever a row comes back on screen. If the cooldown is already over,
     * the first tick repaints the button once and stops.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.startRefresh()
    }

    /**
     * Stops the ticker while the row is off screen, so no posts are left pending on a detached
     * button.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.cancelRefresh()
    }

    companion object
}
