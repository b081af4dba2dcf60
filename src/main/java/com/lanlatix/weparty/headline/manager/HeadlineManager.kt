/*
 * Receives headline broadcasts from the network service, enriches or filters them by URI on a
 * background scope, and hands the survivors to registered HeadlineListener instances. Two notify
 * listeners are subscribed at construction: one takes HeadlineNotify directly, the other wraps
 * daily-recharge reward data into a HeadlineNotify. Both feed one handler, which launches a
 * coroutine per notify and switches to Dispatcher.UI only for the listener dispatch.
 */
package com.lanlatix.weparty.headline.manager

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.module.brilelio.BrileLioModule as BrileLioService2
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.InviteNotifyType
import com.lanlatix.weparty.room.data.RoomNotifyType
import headline.HeadlineListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.room.model.DailyRechargeRewardBroadcastNotify as DailyRechargeRewardData
import headlinedata.HeadlineNotify
import app.util.collect.ObserverList
import resource.Resource

class HeadlineManager internal constructor() : HeadlineRegistry, CoroutineScope {

    /**
     * Delegating to scope makes every launch here run on WENEXT_THREAD_POOL under a SupervisorJob,
     * so one failing notify coroutine does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val listeners = ObserverList<HeadlineListener>()

    private val globalRoomListener = object : NotifyListener<HeadlineNotify>() {
        override fun onNotify(data: HeadlineNotify) {
            handleGlobalRoomBroadcastNotify(data)
        }

        // Null payloads are rejected here, so onNotify only sees non-null data.
        override fun accepts(data: HeadlineNotify?): Boolean {
            return data != null
        }

        override fun getUri(): String {
            return "GLOBAL_ROOM_BROADCAST"
        }
    }

    override fun addListener(l: HeadlineListener) {
        listeners.add(l)
    }

    override fun removeListener(l: HeadlineListener) {
        listeners.remove(l)
    }

    private fun handleGlobalRoomBroadcastNotify(notify: HeadlineNotify) {
        // Listeners are always called on Dispatcher.UI, not on this scope's context.
        launch {
            val uri = notify.uri
            // Gift notifies are dispatched only if the gift lookup succeeds; a failed lookup drops
            // the notify, and a success with no data sets an empty icon URL.
            if (uri == RoomNotifyType.SendGift.uri) {
                val sendGiftUseCase = notify.giftSendInfo ?: return@launch
                val result = GiftModule.getGiftInfo(sendGiftUseCase.giftId)
                if (result is Resource.Success) {
                    notify.giftSendInfo?.iconUrl = result.data?.iconUrl.orEmpty()
                    withContext(Dispatcher.UI) {
                        listeners.dispatch { it.onHeadlineNotify(notify) }
                    }
                }
            } else if (uri == RoomNotifyType.InviteReward.uri) {
                val typeId = notify.inviteRewardData?.type
                val type = InviteNotifyType.findByType(typeId)
                // Invite rewards whose type InviteNotifyType does not recognise, including a null
                // type, are dropped.
                if (type == null) {
                    return@launch
                }
                withContext(Dispatcher.UI) {
                    listeners.dispatch { it.onHeadlineNotify(notify) }
                }
            } else if (uri == RoomNotifyType.GUARD_TREASURE_SUCCESS_NOTIFY.uri) {
                val userInfo = ProfileManager.getCurrentUserInfo()
                // A missing current user lets the notify through; only a known user whose account
                // is not normal blocks it.
                if (userInfo != null && !userInfo.isNormalAccount()) return@launch
                val data = notify.brileLioData ?: return@launch
                if (!BrileLioService2.isGuardOpen()) return@launch
                val levelData = BrileLioService2.getGuardLevelInfo(data.level)
                data.localizedName = levelData?.getNameByLanguage(getLanguageManager().getCurrentLanguage())
                // userinfo
                val uids = setOf(data.fromUserId, data.toUserId)
                // A failed user fetch leaves both avatar URLs null, but the notify is still
                // dispatched.
                val users = (ProfileManager.fetchUserInfos(uids) as? Resource.Success)?.data
                data.fromAvatarUrl = users?.get(data.fromUserId)?.url
                data.toAvatarUrl = users?.get(data.toUserId)?.url
                withContext(Dispatcher.UI) {
                    listeners.dispatch { it.onHeadlineNotify(notify) }
                }
            } else if (uri == RoomNotifyType.DAILY_RECHARGE_REWARD_NOTIFY.uri) {
                // This branch only requires the daily recharge payload to be present; nothing else
                // is added.
                notify.dailyRechargeData ?: return@launch
                withContext(Dispatcher.UI) {
                    listeners.dispatch { it.onHeadlineNotify(notify) }
                }
            } else {
                // Any other URI is passed to listeners unchanged.
                withContext(Dispatcher.UI) {
                    listeners.dispatch { it.onHeadlineNotify(notify) }
                }
            }
        }
    }

    private val dailyRechargeListener = object : NotifyListener<DailyRechargeRewardData>() {
        override fun onNotify(data: DailyRechargeRewardData) {
            // The raw reward data gets the current time and the daily recharge URI, so it follows
            // the same branch as a broadcast with that URI.
            handleGlobalRoomBroadcastNotify(HeadlineNotify(System.currentTimeMillis(), RoomNotifyType.DAILY_RECHARGE_REWARD_NOTIFY.uri).apply {
                dailyRechargeData = data
            })
        }

        override fun accepts(data: DailyRechargeRewardData?): Boolean {
            return data != null
        }

        override fun getUri(): String {
            return RoomNotifyType.DAILY_RECHARGE_REWARD_NOTIFY.uri
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)

    init {
        // Subscription happens in the constructor, so each instance registers both listeners once.
        App.instance.getNetworkService().subscribeNotify(globalRoomListener)
        App.instance.getNetworkService().subscribeNotify(dailyRechargeListener)
    }
}
