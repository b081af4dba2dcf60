/*
 * Renders one family join application as a list row: the applicant's avatar, name, level and ID
 * arrive through an asynchronous callback, and the application status decides whether the row
 * shows a status label or reject/agree buttons. The root view's tag holds the bound uid, so a late
 * callback can tell whether the holder has since been recycled for another row. Button clicks go
 * to FamilyInfoListener with the bound item, and tapping the avatar routes to the applicant's
 * profile.
 */
package com.lanlatix.weparty.family.apply.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import familydata.FamilyJoinApply
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.data.FamilyApplyStatus
import databinding.FamilyJoinApplyItemBinding
import listener.FamilyInfoListener
import loader.FamilySeasonStarsListener
import viewext.findActivity

internal class FamilyJoinApplyItemViewBinder(
    private val l: FamilySeasonStarsListener,
    private val opL: FamilyInfoListener
) : ItemViewBinder<FamilyJoinApply, BindingViewHolder<FamilyJoinApplyItemBinding>>() {

    override fun onBindViewHolder(holder: BindingViewHolder<FamilyJoinApplyItemBinding>, item: FamilyJoinApply) {
        // Set the tag before the lookup starts, because the callback below compares against it to
        // drop results for a row that has been rebound.
        holder.binding.root.tag = item.uid
        l.getUserInfo(item.uid) { userInfo ->
            // The holder may have been rebound to another item before the user info arrived
            if (holder.binding.root.tag != item.uid) return@getUserInfo
            // A null result, or one for a different uid, clears every field so a recycled row does
            // not keep the previous applicant's avatar, name, level or ID.
            if (userInfo != null && item.uid == userInfo.uid) {
                holder.binding.avatarIv.setImageUrl(userInfo.url)
                holder.binding.nameTv.text = userInfo.name
                holder.binding.levelView.setLevel(userInfo.level)
                holder.binding.idTv.text = "ID:${userInfo.goodIdOrSid}"
            } else {
                holder.binding.avatarIv.setImageUrl(null)
                holder.binding.nameTv.text = null
                holder.binding.levelView.setLevel(0)
                holder.binding.idTv.text = null
            }
        }
        // Any status other than the four handled here falls to the empty branch and leaves the
        // views exactly as the last binding left them.
        when (FamilyApplyStatus.fromStatus(item.status)) {
            FamilyApplyStatus.INVALID -> {
                holder.binding.statusTv.isVisible = true
                holder.binding.opLayout.isGone = true
                holder.binding.statusTv.text = ResourceUtil.getString(R.string.family_expired)
            }
            FamilyApplyStatus.PASSED -> {
                holder.binding.statusTv.isVisible = true
                holder.binding.opLayout.isGone = true
                holder.binding.statusTv.text = ResourceUtil.getString(R.string.family_pass)
            }

            FamilyApplyStatus.REJECTED -> {
                holder.binding.statusTv.isVisible = true
                holder.binding.opLayout.isGone = true
                holder.binding.statusTv.text = ResourceUtil.getString(R.string.family_rejected)
            }

            FamilyApplyStatus.TO_HANDLE -> {
                holder.binding.statusTv.isGone = true
                holder.binding.opLayout.isVisible = true
                // Listeners are set again on every bind so each click captures the current item,
                // not the one this holder showed before.
                holder.binding.rejectBtn.setOnClickListener {
                    opL.onRejectFamilyJoinApplyClick(item)
                }
                holder.binding.agreeBtn.setOnClickListener {
                    opL.onAgreeFamilyJoinApplyClick(item)
                }
            }

            else -> {}
        }
        // If no activity can be found from the view, the click does nothing.
        holder.binding.avatarIv.setOnClickListener {
            it.findActivity()?.let { activity ->
                Router.build(activity, "/userProfile")
                    .putLongExtra("extra_uid", item.uid)
                    .navigate()
            }
        }
    }

    /**
     * attachToRoot is false because the list attaches the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<FamilyJoinApplyItemBinding> {
        return BindingViewHolder(FamilyJoinApplyItemBinding.inflate(inflater, parent, false))
    }
}
