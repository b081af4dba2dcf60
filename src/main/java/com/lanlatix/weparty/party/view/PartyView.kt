/*
 * Renders one party card showing the creator, topic, cover and a set of controls chosen by
 * activity status. updateStatus stores the PartyActivityStatusInfo and redraws; every click
 * handler reads that stored value, so clicks before the first updateStatus do nothing. The
 * operation button either requests a subscription change through partyViewCallBack (Published) or
 * opens the party's room (Running). The avatar opens the creator's profile, and the card opens the
 * detail page unless disableDetail was called. Subscription requests are never sent when the
 * creator uid equals the current user's id.
 */
package com.lanlatix.weparty.party.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.resString
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.leftDrawable
import com.lanlatix.frame.util.setRightIcon
import com.lanlatix.weparty.R
import com.lanlatix.weparty.party.R as PartyR
import com.lanlatix.weparty.module.party.data.PartyActivityStatus
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import databinding.PartyViewBinding
import timeutil.CountdownFormatter
import viewext.findActivity

class PartyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: PartyViewBinding

    /**
     * Setting this directly does not redraw the card; only updateStatus both stores and renders
     * it.
     */
    var statusInfo: PartyActivityStatusInfo? = null

    /**
     * disableDetail only turns this off, but the property is public, so a caller can set it back
     * to true.
     */
    var detailEnabled: Boolean = true

    var partyViewCallBack: PartySquareView? = null

    init {
        binding = PartyViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        bindClickListeners()
    }

    /**
     * Passes false as the target state, in line with onOperationClick passing the toggled value.
     * btnSubscribed is only made visible when the party is Published and already subscribed.
     */
    private fun onSubscribedViewClick() {
        val info = statusInfo ?: return
        // 不能订阅自己
        if (info.creatorUid == ProfileManager.getMyId()) {
            return
        }
        partyViewCallBack?.onSubscribedClick(info, false)
    }

    private fun onOperationClick() {
        val info = statusInfo ?: return
        if (info.activityStatus == PartyActivityStatus.Published.status) {
            // 不能订阅自己
            if (info.creatorUid == ProfileManager.getMyId()) {
                return
            }
            // Sends the desired state, e.g. subscribed=false sends true. statusInfo is not changed
            // here, so the button keeps its look until updateStatus runs again.
            partyViewCallBack?.onSubscribedClick(info, !info.subscribed)
        } else if (info.activityStatus == PartyActivityStatus.Running.status) {
            // The room is entered only when an Activity can be found from this view; otherwise the
            // click is ignored.
            val activity = findActivity() ?: return
            val enterRoomInfo =
                EnterRoomInfo(info.relatedRoomId, JoinRoomFrom.PARTY_ACTIVITY.from)
            Router.build(activity, "/room")
                .putExtra("extra_enter_room_info", enterRoomInfo)
                .navigate()
        }
    }

    private fun onCreatorAvatarClick(view: View) {
        val info = statusInfo ?: return
        val activity = view.findActivity() ?: return
        Router.build(activity, "/userProfile")
            .putLongExtra("extra_uid", info.creatorUid)
            .navigate()
    }

    /**
     * The check happens before the Activity lookup, so a disabled card never navigates.
     */
    private fun onItemClick() {
        if (!detailEnabled) return
        val activity = findActivity() ?: return
        statusInfo?.run {
            Router.build(activity, "/party/party_detail")
                .putLongExtra("extra_activity_id", activityId)
                .navigate()
        }
    }

    fun disableDetail() {
        detailEnabled = false
    }

    fun bindClickListeners() {
        with(binding) {
            btnOperation.setOnClickListener { onOperationClick() }
            btnSubscribed.setOnClickListener { onSubscribedViewClick() }
            ivCreatorAvatar.setOnClickListener { onCreatorAvatarClick(it) }
            root.setOnClickListener { onItemClick() }
        }
    }

    fun updateStatus(statusInfo: PartyActivityStatusInfo) {
        this.statusInfo = statusInfo

        with(binding) {
            // Fields are written on every call, not only when they change, because the card may be
            // rebound with a different party.
            ivCreatorAvatar.setImageUrl(statusInfo.creatorImgUrl)
            tvCreatorName.text = statusInfo.creatorNickName
            tvCreatorId.text = R.string.common_short_id.resString(statusInfo.creatorId)
            // Any gender value other than male or female passes 0 instead of a drawable.
            when (statusInfo.creatorGender) {
                Gender.MALE.gender -> tvCreatorName.setRightIcon(R.drawable.common_gender_male_blue_12_ic)
                Gender.FEMALE.gender -> tvCreatorName.setRightIcon(R.drawable.common_gender_female_pink_12_ic)
                else -> tvCreatorName.setRightIcon(0)
            }

            tvTopic.text = statusInfo.configInfo.topic
            ivPartyBg.setImageUrl(statusInfo.configInfo.activityCover)
            ivOnlineWave.setActualImageResource(R.drawable.common_online_wave)

            // Each branch sets all five of btnOperation, tvStatusBadge, btnSubscribed,
            // groupPublished and groupRunning, so a card rebound from another status keeps none of
            // those leftovers. groupCountdown is set only in the Published branch, and
            // ivOnlineWave only in the Running and StartButRoomOffline branches.
            when (statusInfo.activityStatus) {
                // 审核中
                PartyActivityStatus.Auditing.status -> {
                    btnOperation.visibility = GONE
                    tvStatusBadge.visibility = VISIBLE
                    btnSubscribed.visibility = GONE
                    groupPublished.visibility = GONE
                    groupRunning.visibility = GONE
                    tvStatusBadge.text = PartyR.string.party_under_review.resString()
                    tvStatusBadge.setBackgroundResource(PartyR.drawable.party_under_review_bg)
                }
                // 审核未通过
                PartyActivityStatus.Refused.status -> {
                    btnOperation.visibility = GONE
                    tvStatusBadge.visibility = VISIBLE
                    btnSubscribed.visibility = GONE
                    groupPublished.visibility = GONE
                    groupRunning.visibility = GONE
                    tvStatusBadge.text = PartyR.string.party_audit_not_passed.resString()
                    tvStatusBadge.setBackgroundResource(PartyR.drawable.party_audit_no_pass_bg)
                }
                // 已发布
                PartyActivityStatus.Published.status -> {
                    btnOperation.visibility = GONE
                    tvStatusBadge.visibility = GONE
                    btnSubscribed.visibility = GONE
                    groupPublished.visibility = VISIBLE
                    groupRunning.visibility = GONE
                    // Exactly one of the two subscribe controls ends up visible: btnSubscribed
                    // when subscribed, otherwise btnOperation labelled as a subscribe action.
                    if (statusInfo.subscribed) {
                        btnSubscribed.visibility = VISIBLE
                    } else {
                        btnOperation.visibility = VISIBLE
                        btnOperation.text = PartyR.string.party_subscribe.resString()
                        btnOperation.leftDrawable(PartyR.drawable.party_op_subscribe_ic)
                    }
                    // Both values are in seconds and are converted to milliseconds for the
                    // formatter, e.g. leftSeconds 90 becomes 90000. Zero or negative hides the
                    // countdown.
                    if (statusInfo.leftSeconds > 0L) {
                        groupCountdown.visibility = VISIBLE
                        tvCountdown.text = CountdownFormatter.format(
                            statusInfo.leftSeconds * 1000,
                            statusInfo.configInfo.activityStartupTime * 1000
                        )
                    } else {
                        groupCountdown.visibility = GONE
                        tvCountdown.text = ""
                    }
                    tvSubscribeCount.text = statusInfo.numSubscribed.toString()
                }
                // 已开始
                PartyActivityStatus.Running.status -> {
                    // btnOperation is hidden with the rest and then shown again below as the join
                    // button, the target that onOperationClick routes into the room.
                    btnOperation.visibility = GONE
                    tvStatusBadge.visibility = GONE
                    btnSubscribed.visibility = GONE
                    groupPublished.visibility = GONE
                    groupRunning.visibility = VISIBLE

                    btnOperation.visibility = VISIBLE
                    btnOperation.text = PartyR.string.party_join.resString()
                    btnOperation.leftDrawable(PartyR.drawable.party_op_join_ic)

                    ivOnlineWave.visibility = VISIBLE
                    tvRoomOnline.text = statusInfo.roomOnline.toString()
                }
                // 已开始，但房间已下线
                PartyActivityStatus.StartButRoomOffline.status -> {
                    // The running group stays visible, but there is no join button, the wave is
                    // hidden and the online count is blanked.
                    btnOperation.visibility = GONE
                    tvStatusBadge.visibility = GONE
                    btnSubscribed.visibility = GONE
                    groupPublished.visibility = GONE
                    groupRunning.visibility = VISIBLE

                    ivOnlineWave.visibility = GONE
                    tvRoomOnline.text = ""
                }

                else -> {
                    // An unrecognised status hides all five status controls, leaving only the
                    // creator, topic and cover.
                    btnOperation.visibility = GONE
                    tvStatusBadge.visibility = GONE
                    btnSubscribed.visibility = GONE
                    groupPublished.visibility = GONE
                    groupRunning.visibility = GONE
                }
            }
        }
    }

    fun updateActivityCover(url: String) {
        // The stored info is updated too, so a later redraw from statusInfo keeps the new cover.
        // If no status has been set yet, only the image changes.
        statusInfo?.configInfo?.activityCover = url
        binding.ivPartyBg.setImageUrl(url)
    }
}
