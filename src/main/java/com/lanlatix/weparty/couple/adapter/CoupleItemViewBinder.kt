/*
 * Renders one couple row. The row owner's avatar, name and in-room wave come from listener
 * lookups, and the partner half shows either an empty placeholder or the partner's name, dates,
 * level badge and status pill. The listener also says whether the viewed profile belongs to the
 * current user, and it receives add and relieve actions. Each bind sets the view state first. It
 * then clears the click handlers and attaches new ones for the current case, and last it applies
 * the background and avatar frames for the couple level.
 */
package com.lanlatix.weparty.couple.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.formatDotDate
import java.util.concurrent.TimeUnit
import com.lanlatix.weparty.R
import com.lanlatix.weparty.couple.R as CoupleR
import com.lanlatix.weparty.couple.data.CoupleItem
import com.lanlatix.weparty.profile.ProfileManager
import couplebinding.CoupleItemBinding
import listener.CoupleListener as CoupleActionListener
import coupleutil.CoupleFrameHelper
import coupleui.CoupleIntimacyStyle
import viewext.getActivity

class CoupleItemViewBinder(
    private val listener: CoupleActionListener
) : ItemViewBinder<CoupleItem, CoupleItemViewBinder.ViewHolder>() {
    /**
     * The binding is delegated to the holder, so all per-item logic lives in ViewHolder.update.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: CoupleItem) {
        holder.update(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = CoupleItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: CoupleItemBinding) : BaseViewHolder<CoupleItemBinding>(binding) {
        /**
         * Every field and handler is set on each call, because holders are reused and stale values
         * from an earlier item must not stay on screen.
         */
        fun update(item: CoupleItem) {
            // The in-room status is requested only inside the user-info callback, so the wave is
            // updated after the name and avatar have been applied.
            listener.getUserInfo(item.uid) {
                binding.myAvatar.setImageUrl(it?.url)
                binding.myName.text = it?.name
                listener.getUserInRoomStatus(item.uid) {
                    // A status of 0L hides the wave, and any other value shows it.
                    if (it == 0L) {
                        binding.myOnlineWave.visibility = View.GONE
                    } else {
                        binding.myOnlineWave.visibility = View.VISIBLE
                        binding.myOnlineWave.setActualImageResource(R.drawable.common_online_wave)
                    }
                }
            }
            val couple = item.couple
            // With no partner, every partner view is reset explicitly, so a reused row does not
            // show an earlier partner's dates, badge or status.
            if (couple == null) {
                binding.tvName.text = ResourceUtil.getString(R.string.common_none)
                // Only the current user gets the add-style avatar, which matches the add handler
                // attached further down.
                if (listener.isUserSelf()) {
                    binding.coupleAvatar.setActualImageResource(CoupleR.drawable.couple_add_avatar)
                } else {
                    binding.coupleAvatar.setActualImageResource(CoupleR.drawable.couple_empty_avatar)
                }
                binding.levelBadge.visibility = View.GONE
                binding.tvStatus.visibility = View.GONE
                binding.tvDuration.text = null
                binding.tvDays.text = null
                binding.coupleOnlineWave.visibility = View.GONE
            } else {
                binding.tvName.text = couple.name
                binding.coupleAvatar.setImageUrl(couple.avatarUrl)
                binding.tvDuration.text =
                    ResourceUtil.getString(CoupleR.string.couple_date_duration, formatDotDate(couple.bindTime))
                // The day count is truncated toward zero. A bindTime 2.7 days in the past shows 2,
                // and 36 hours shows 1.
                binding.tvDays.text =
                    ResourceUtil.getString(R.string.commonui_days, TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - couple.bindTime))
                // 在线状态
                couple.online.let {
                    if (it == null) {
                        binding.coupleOnlineWave.visibility = View.GONE
                    } else {
                        binding.coupleOnlineWave.visibility = View.VISIBLE
                        binding.coupleOnlineWave.setActualImageResource(R.drawable.common_online_wave)
                    }
                }
                // The badge shows when the viewer is the row owner or is the partner, and it is
                // hidden for everyone else.
                if (listener.isUserSelf() || couple.uid == ProfileManager.getMyUid()) {
                    binding.levelBadge.visibility = View.VISIBLE
                    binding.levelBadge.updateExp(couple.level, couple.levelValue)
                } else {
                    binding.levelBadge.visibility = View.GONE
                }

                binding.tvStatus.visibility = View.VISIBLE
                // The pill's fill color and text color both depend on couple.level, on a rectangle
                // with 16dp corners.
                binding.tvStatus.background = DrawableBuilder()
                    .rectangle()
                    .solidColor(ResourceUtil.getColor(CoupleIntimacyStyle.getBackgroundColorRes(couple.level)))
                    .cornerRadius(ScreenUtil.dp(16f))
                    .build()
                binding.tvStatus.setTextColor(ResourceUtil.getColor(CoupleIntimacyStyle.getTextColorRes(couple.level)))
            }

            // Clearing the handlers first means any case the when below does not match ends with
            // no handlers. An example is another user's row with no partner.
            binding.coupleAvatar.setOnClickListener(null)
            binding.coupleAvatar.setOnLongClickListener(null)
            binding.tvStatus.setOnClickListener(null)
            when {
                // The branches are tried in order, so the add action applies only to the current
                // user's own empty slot.
                listener.isUserSelf() && couple == null -> {
                    binding.coupleAvatar.setOnClickListener {
                        listener.onAddCoupleClick()
                    }
                }
                couple != null -> {
                    binding.coupleAvatar.setOnClickListener {
                        // If no activity can be found from the root view, the tap does nothing.
                        binding.root.getActivity()?.also {
                            Router.build(it, "/userProfile")
                                .putLongExtra("extra_uid", couple.uid)
                                .navigate()
                        }
                    }
                    if (listener.isUserSelf()) {
                        // Returning true consumes the long press, so the profile-open click does
                        // not fire after it.
                        binding.coupleAvatar.setOnLongClickListener {
                            listener.onRelieveCoupleClick(couple.uid, couple.intimacyId)
                            true
                        }
                    }
                    binding.tvStatus.setOnClickListener {
                        // Showing the dialog needs a FragmentActivity's supportFragmentManager, so
                        // any other host makes the tap do nothing.
                        val activity = binding.root.getActivity() as? FragmentActivity ?: return@setOnClickListener
                        // If the route does not yield a BaseDialogFragment, the safe cast gives
                        // null and no dialog is shown.
                        val dialog = Router.getFragment("/couple_showcase") as? BaseDialogFragment
                        dialog?.let {
                            it.arguments = Bundle().apply {
                                putInt("extra_cp_level", couple.level)
                                putLong("extra_cp_uid", couple.uid)
                                // The dialog receives both uids: the partner's as the cp uid and
                                // the row owner's as extra_uid.
                                putLong("extra_uid", item.uid)
                            }
                            it.show(activity.supportFragmentManager)
                        }
                    }
                }
            }
            // Without a partner, a null level is passed, so the helpers handle the no-couple look
            // as well.
            CoupleFrameHelper.bindBackground(couple?.level, binding.ivBg, binding.svgaBg)
            CoupleFrameHelper.bindAvatarFrame(couple?.level, binding.myAvatarFrame)
            CoupleFrameHelper.bindAvatarFrame(couple?.level, binding.coupleAvatarFrame)
        }
    }
}
