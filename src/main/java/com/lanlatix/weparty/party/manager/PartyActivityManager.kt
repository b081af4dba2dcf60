/*
 * Wraps the party-activity HTTP service in suspend calls that return Resource results, and turns
 * two server pushes into UI. The official config is kept in memory with its fetch time, so
 * getPartyActivityOfficialConfig can answer from memory for a while and getCachedOfficialConfig
 * can read the last value without a request. When the instance is built, it subscribes two
 * listeners. A reward push shows a dialog on the UI dispatcher, and a startup push becomes a
 * system notification while the app is in the foreground.
 */
package com.lanlatix.weparty.party.manager

import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.party.R
import party.activity.ActivityRewardNotify
import party.activity.ActivityStartupNotify
import party.activity.CreatePartyActivityReq as PartyActivityConfigCreateRequest
import com.lanlatix.weparty.module.party.data.PartyActivityConfigInfo
import party.activity.UpdatePartyActivityReq as PartyActivityConfigUpdateRequest
import party.activity.ClosePartyActivityReq as PartyActivityDeleteRequest
import party.activity.PartyActivityListRes as PartyActivityListData
import party.activity.PartyActivityOfficialConfigRes as PartyActivityOfficialConfig
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import party.activity.SubscribePartyActivityReq as PartyActivityStatusUpdateRequest
import com.lanlatix.weparty.party.data.getPartyDialogHeaderImage
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.push.NotificationUtil
import com.lanlatix.weparty.push.data.PushMessageType
import partyservice.PartyActivityHttpService
import app.push.PushMessage
import app.push2.PushNotification
import resource.DownloadError
import resource.Resource
import resource.toResource
import app.socket.ApiResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Implements CoroutineScope by handing out the context of scope, so each launch inside the class
 * uses that scope.
 */
internal class PartyActivityManager : PartyActivityApi, CoroutineScope {
    /**
     * With a SupervisorJob, one failed child coroutine does not cancel the scope or its other
     * children. Work runs on the thread pool unless a launch picks another dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Set only on a successful response, and then it may be null if the response carried no
     * payload.
     */
    private var cachedOfficialConfig: PartyActivityOfficialConfig? = null
    /**
     * Taken from SystemClock.elapsedRealtime, which wall-clock changes do not affect. It stays 0
     * until the first successful fetch.
     */
    private var officialConfigFetchTime: Long = 0L

    /**
     * Obtained from the network service on first use, not at construction.
     */
    private val partyActivityHttpService: PartyActivityHttpService by lazy {
        App.instance.getNetworkService().getService(PartyActivityHttpService::class.java)
    }

    private val squareActivityRewardListener = object : PushListener<ActivityRewardNotify>() {
        // Rejects null payloads, so onPush receives a non-null notify.
        override fun isValid(data: ActivityRewardNotify?): Boolean = data != null

        override fun onPush(data: ActivityRewardNotify) {
            handleActivityReward(data)
        }

        override fun getUri(): String = "SQUARE_ACTIVITY_REWARD_NOTIFY"
    }

    private val squareActivityStartupListener = object : PushListener<ActivityStartupNotify>() {
        override fun isValid(data: ActivityStartupNotify?): Boolean = data != null

        override fun onPush(data: ActivityStartupNotify) {
            showActivityStartNotification(data)
        }

        override fun getUri(): String = "SQUARE_ACTIVITY_STARTUP_NOTIFY"
    }

    /**
     * Registration happens once per instance, and the lazy holder in PartyActivityManagerKt builds
     * only one instance.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(squareActivityRewardListener)
        App.instance.getNetworkService().subscribeNotify(squareActivityStartupListener)
    }

    override suspend fun getPartyActivityOfficialConfig(isCache: Boolean): Resource<PartyActivityOfficialConfig> {
        // With isCache false, the cache is skipped but still refreshed. Example: if the fetch was
        // at 1,000,000 ms, a call at 1,500,000 returns the cache (500,000 < 600,000), and a call
        // at 1,600,000 refetches.
        val cache = cachedOfficialConfig
        // Reuse the cached config for up to 10 minutes
        if (isCache && cache != null && SystemClock.elapsedRealtime() - officialConfigFetchTime < 10 * 60 * 1000) {
            return Resource.Success(cache)
        }
        // A failure returns as is and leaves the previous cache and timestamp untouched.
        return when (val result = partyActivityHttpService.getPartyActivityOfficialConfig().toResource()) {
            is Resource.Success -> {
                // result.data is the response envelope, and its data is the config payload.
                val config = result.data.data
                // A null payload still overwrites the cache and resets the timestamp, and then it
                // is reported as a DownloadError failure.
                cachedOfficialConfig = config
                officialConfigFetchTime = SystemClock.elapsedRealtime()
                if (config != null) Resource.Success(config) else Resource.Failure(DownloadError())
            }
            is Resource.Failure -> result
        }
    }

    /**
     * The return type is inferred from the service call wrapped by toResource.
     */
    override suspend fun getPartyActivityStatus(activityId: Long) = partyActivityHttpService.getPartyActivityStatus(activityId).toResource()

    override suspend fun getPartyActivityDetail(activityId: Long) = partyActivityHttpService.getPartyActivityDetail(activityId).toResource()

    override suspend fun getPartyActivityOverview(): Resource<ApiResponse<PartyActivityListData>> = partyActivityHttpService.getPartyActivityOverview().toResource()

    override suspend fun getPartyActivityStatusList(scene: Int): Resource<ApiResponse<List<PartyActivityStatusInfo>>> {
        return partyActivityHttpService.getPartyActivityStatusList(scene).toResource()
    }

    override suspend fun updatePartyActivityStatus(activityId: Long, isEnable: Boolean): Resource<ApiResponse<Boolean>> {
        // isEnable becomes the request's subscribe flag.
        return partyActivityHttpService.updatePartyActivityStatus(PartyActivityStatusUpdateRequest(activityId = activityId, subscribe = isEnable)).toResource()
    }

    override suspend fun updatePartyActivityConfig(activityId: Long, config: PartyActivityConfigInfo): Resource<ApiResponse<Any?>> {
        return partyActivityHttpService.updatePartyActivityConfig(PartyActivityConfigUpdateRequest(activityId = activityId, configInfo = config)).toResource()
    }

    override suspend fun createPartyActivity(config: PartyActivityConfigInfo): Resource<ApiResponse<Any?>> {
        return partyActivityHttpService.createPartyActivity(PartyActivityConfigCreateRequest(configInfo = config)).toResource()
    }

    override suspend fun deletePartyActivity(activityId: Long): Resource<ApiResponse<Boolean>> {
        return partyActivityHttpService.deletePartyActivity(PartyActivityDeleteRequest(activityId = activityId)).toResource()
    }

    /**
     * Returns the last stored value without checking its age. It is null before any successful
     * fetch or after a null payload.
     */
    override fun getCachedOfficialConfig(): PartyActivityOfficialConfig? {
        return cachedOfficialConfig
    }

    private fun handleActivityReward(notify: ActivityRewardNotify) {
        // Moves to Dispatcher.UI because showing a dialog uses the fragment manager.
        launch(Dispatcher.UI) {
            // Quits silently if there is no top activity or it is not a FragmentActivity.
            val activity = AppUtil.getTopActivity() as? FragmentActivity ?: return@launch
            val fragmentManager = activity.supportFragmentManager ?: return@launch
            // Only the rewarded user sees the dialog, and only when there is text to show.
            if (notify.rewardUid == ProfileManager.getMyUid() && notify.rewardText.isNotEmpty()) {
                val dialog = CommonDialog.Builder()
                    .headerIconUri(getPartyDialogHeaderImage())
                    .message(notify.rewardText)
                    .cancelable(false)
                    .build()
                dialog.show(fragmentManager, "ActivityRewardDialog")
            }
        }
    }

    private fun showActivityStartNotification(notify: ActivityStartupNotify) {
        // When the app is not in the foreground, the push is dropped.
        if (AppUtil.isForeground()) {
            val channelId = "notification.activity"
            // The channel is created before posting, because notifications on Android 8 and later
            // need an existing channel.
            NotificationUtil.createNotificationChannel(channelId)
            val message: PushMessage = PushMessage(
                pushId = System.currentTimeMillis(),
                messageType = PushMessageType.ACTIVITY.type,
                pushTitle = notify.topic,
                pushContent = ResourceUtil.getString(R.string.party_activity_start_desc, notify.creatorNick),
                deeplink = "sampleapp://app.example/party/party_detail?extra_activity_id=${notify.activityId}",
                paramMap = hashMapOf("large_icon_url" to notify.creatorImg)
            )
            NotificationUtil.showPushMessage(PushNotification(message, channelId))
        }
    }
}
