/*
 * Runs the room guard-treasure feature. It fetches the feature config from the global-config
 * service, fetches the current user's profile with it, caches both, and queues downloads for each
 * level's effect file. Three server push listeners are subscribed when the object is built. Invite
 * and confirm-invite pushes first make sure the config is loaded and then open dialogs on the UI
 * thread, while guard-success pushes go to observers. All work runs in this object's own scope on
 * a thread pool, and brileLioConfig and userInfo are written from those coroutines and read by the
 * synchronous queries.
 */
package com.lanlatix.weparty.brilelio.manager

import android.os.Bundle
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.fromJson
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.network.UriListener
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppInfo
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GetGlobalConfigReq
import com.lanlatix.weparty.config.GlobalConfigApi
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.brilelio.EnterClubRoomDialog
import app.brilelio.data.BrileLioConfig
import app.brilelio.data.BrileLioLevelConfig
import app.brilelio.data.GuardInviteConfirmNotify
import app.brilelio.data.GuardInviteNotify
import app.brilelio.data.GuardSuccessNotify
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.roomtask.viewmodel.VapcEffectViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import app.util.collect.ObserverList
import http.TreasureHttpService
import resource.Resource
import resource.toResource

class BrileLioManager : BrileLioManagerApi, CoroutineScope {

    /**
     * With a SupervisorJob, a failure in one launched coroutine does not cancel the scope or the
     * other coroutines.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL

    /**
     * Cached by loadBrileLioConfig. It stays null until a profile fetch succeeds.
     */
    private var userInfo: UserInfo? = null

    private val brileLioHttpService by lazy {
        App.instance.getNetworkService().getService(TreasureHttpService::class.java)
    }

    private val configHttpService by lazy {
        App.instance.getNetworkService().getService(GlobalConfigApi::class.java)
    }

    private val listeners = ObserverList<BrileLioManagerApi.BrileLioManagerObserver>()

    /**
     * Stays null until a config string parses. findItemByType, checkBrileLioResource and
     * isBrileLioAvailable all treat null as "nothing configured".
     */
    private var brileLioConfig: BrileLioConfig? = null

    private val inviteListener = object : UriListener<GuardInviteNotify>() {

        override fun onReceive(data: GuardInviteNotify) {
            handleInviteNotify(data)
        }

        override fun getUri(): String = "URI_ROOM_BOX_INVITE"

        // Only non-null payloads reach onReceive.
        override fun accept(data: GuardInviteNotify?): Boolean {
            return data != null
        }
    }

    private val confirmInviteListener = object : UriListener<GuardInviteConfirmNotify>() {

        override fun onReceive(data: GuardInviteConfirmNotify) {
            handleInviteConfirmNotify(data)
        }

        override fun getUri(): String = "URI_ROOM_BOX_CONFIRM_INVITE"

        override fun accept(data: GuardInviteConfirmNotify?): Boolean {
            // A confirm push is handled only when the current user is the uid or the partnerUid in
            // it. Pushes about other pairs are dropped.
            return data != null && (data.uid == ProfileManager.getCurrentUid() || data.partnerUid == ProfileManager.getCurrentUid())
        }
    }

    private val guardSuccessListener = object : UriListener<GuardSuccessNotify>() {

        override fun onReceive(data: GuardSuccessNotify) {
            handleGuardSuccessNotify(data)
        }

        override fun getUri(): String = "URI_ROOM_BOX_GUARD_SUCCESS"

        override fun accept(data: GuardSuccessNotify?): Boolean {
            return data != null
        }
    }

    /**
     * Subscribing at construction means pushes are handled even before any config has been loaded.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(inviteListener)
        App.instance.getNetworkService().subscribeNotify(confirmInviteListener)
        App.instance.getNetworkService().subscribeNotify(guardSuccessListener)
    }

    override fun addListener(listener: BrileLioManagerApi.BrileLioManagerObserver) {
        listeners.add(listener)
    }

    override fun removeListener(listener: BrileLioManagerApi.BrileLioManagerObserver) {
        listeners.remove(listener)
    }

    override fun clear() {
    }

    /**
     * Queues a download for each level whose dynamicUrl is non-empty, unless a file already exists
     * at the path derived from that URL. The task id is the URL's md5, so the same URL always
     * gives the same id. Example: with three levels, where one URL is empty and one file is
     * already on disk, one task is added.
     */
    fun checkBrileLioResource() {
        launch {
            // Does nothing when no config has been loaded yet.
            val config = brileLioConfig ?: return@launch
            config.levelConfig.mapNotNull { level ->
                level.dynamicUrl.takeIf { it.isNotEmpty() }
            }.forEach { url ->
                val sourceFile = VapcEffectViewModel.getSavePath(url)
                if (!FileUtils.fileExists(sourceFile)) {
                    val task = Task(
                        id = JsonUtils.md5(url),
                        path = url,
                        savePath = sourceFile
                    )
                    App.instance.getDownloadService().addTask(task)
                }
            }
        }
    }

    override fun refreshBrileLio() {
        // Passing false skips the cache check, so both the config and the profile are always
        // fetched again.
        launch { loadBrileLioConfig(false) }
    }

    override fun findItemByType(type: Int): BrileLioLevelConfig? {
        // Matches on each entry's level field, not its list position. The result is null when
        // there is no config or no entry matches.
        return brileLioConfig?.levelConfig?.firstOrNull { it.level == type }
    }

    override suspend fun loadBrileLioConfig(isInit: Boolean): Boolean {
        // A cached result is returned only when both config and profile are present. If either is
        // missing, both are fetched again.
        if (isInit && brileLioConfig != null && userInfo != null) {
            return true
        }

        var isConfigLoaded = false
        // Only the guard-treasure key is requested, so only that entry is read from configsMap
        // below.
        val configResource = configHttpService.getGlobalConfig(
            GetGlobalConfigReq(
                configs = listOf(
                    GlobalConfigType.GLOBAL_ROOM_GUARD_TREASURE.value
                )
            )
        ).toResource()

        val userInfoResource = ProfileManager.fetchUserInfo(ProfileManager.getCurrentUid(), false)
        // A failed profile fetch sets userInfo to null. isBrileLioAvailable then falls back
        // to ProfileManager.currentUserInfo().
        userInfo = (userInfoResource as? Resource.Success<UserInfo>)?.data
        if (configResource is Resource.Success) {
            // The config value is a list of strings, and only the first one is parsed as JSON.
            val configList = configResource.data.data?.configsMap?.get(GlobalConfigType.GLOBAL_ROOM_GUARD_TREASURE.value)
            val config = configList?.firstOrNull()
            // A missing or empty string, or JSON that fails to parse, keeps the previous config,
            // sends no observer update and makes the method return false.
            if (!config.isNullOrEmpty()) {
                config.fromJson(BrileLioConfig::class.java)?.let {
                    isConfigLoaded = true
                    // Assign before the two calls below, because checkBrileLioResource reads
                    // brileLioConfig and does nothing while it is null.
                    brileLioConfig = it
                    handleConfigUpdated(it)
                    checkBrileLioResource()
                }
            }
        }
        // This reflects only the config parse. A failed profile fetch does not change the result.
        return isConfigLoaded
    }

    private fun handleConfigUpdated(newConfig: BrileLioConfig) {
        // A missing userInfo is fetched once more here; the config itself is not reloaded.
        // Observers are then notified on the main thread.
        launch {
            if (userInfo == null) {
                userInfo = (ProfileManager.fetchUserInfo(ProfileManager.getCurrentUid(), false) as? Resource.Success<UserInfo>)?.data
            }
            withContext(Dispatcher.UI) {
                listeners.forEach {
                    it.updateConfig(newConfig)
                }
            }
        }
    }

    /**
     * Loads with isInit true, so cached data is reused. The dialog is attempted even if the load
     * returned false.
     */
    private fun handleInviteConfirmNotify(notify: GuardInviteConfirmNotify) {
        launch {
            loadBrileLioConfig(true)
            withContext(Dispatcher.UI) {
                showEnterClubDialog(notify)
            }
        }
    }

    private fun showEnterClubDialog(notify: GuardInviteConfirmNotify) {
        // No dialog is shown while the user is already in a club-type room.
        if (RoomManager.currentRoomInfo()?.roomType == RoomType.CLUB.type) {
            return
        }
        // Gives up silently when the top activity is missing or is not a BaseActivity.
        val activity = (AppUtil.getTopActivity() as? BaseActivity) ?: return
        // Any open "BrileLioDialog" is dismissed first. A missing fragment is null and fails
        // the type check.
        activity.supportFragmentManager.findFragmentByTag("BrileLioDialog").let {
            if (it is BaseDialogFragment) {
                it.dismiss()
            }
        }
        val fragmentManager = activity.supportFragmentManager
        val extra = Bundle().apply {
            putLong("extra_club_room_id", notify.roomId)
        }
        // The only thing the dialog receives is the club room id.
        EnterClubRoomDialog().apply {
            arguments = extra
        }.show(fragmentManager)
    }

    /**
     * Forwards the push to every observer on the UI thread without touching the cached config.
     */
    private fun handleGuardSuccessNotify(notify: GuardSuccessNotify) {
        launch {
            withContext(Dispatcher.UI) {
                listeners.forEach {
                    it.sendNotify(notify)
                }
            }
        }
    }

    /**
     * Same order as the confirm handler: make sure config and profile are cached, then show the
     * dialog on the UI thread whatever the load result.
     */
    private fun handleInviteNotify(notify: GuardInviteNotify) {
        launch {
            loadBrileLioConfig(true)
            withContext(Dispatcher.UI) {
                showInviteDialog(notify)
            }
        }
    }

    private fun showInviteDialog(notify: GuardInviteNotify) {
        if (RoomManager.currentRoomInfo()?.roomType == RoomType.CLUB.type) {
            return
        }
        val activity = AppUtil.getTopActivity() as? BaseActivity
        // A roomId of 0 is treated as "no room", so no dialog is shown.
        if (activity != null && notify.roomId != 0L) {
            // The dialog comes from the router path. If the path resolves to nothing, nothing is
            // shown.
            val dialogFragment = Router.getFragment("/brileLioInvite") as BaseDialogFragment?
            if (dialogFragment != null) {
                val extra = Bundle().apply {
                    putLong("extra_club_room_id", notify.roomId)
                    putLong("extra_inviter_uid", notify.userInfo.uid)
                    putLong("extra_invitee_uid", ProfileManager.getCurrentUid())
                    // This device is the one receiving the invite, so the inviter flag is false
                    // and the invitee is the current uid.
                    putBoolean("extra_is_inviter", false)
                }
                dialogFragment.arguments = extra
                dialogFragment.show(activity.supportFragmentManager, "brileLioInvite")
            }
        }
    }

    /**
     * The checks run in order, and any failure returns false: config present, show flag set, app
     * version code at least config.version, profile present (cached, else ProfileManager's),
     * normal account, then level at or above levelLimit. Example: with a levelLimit of 10, a
     * level-9 user gets false and a level-10 user gets true.
     */
    override fun isBrileLioAvailable(): Boolean {
        val config = brileLioConfig ?: return false
        if (!config.show) {
            return false
        }
        if (AppInfo.getVersionCode() < config.version) {
            return false
        }
        // The cached profile is preferred. ProfileManager.currentUserInfo() is used only when the
        // last fetch left userInfo null.
        val profile = userInfo ?: ProfileManager.currentUserInfo() ?: return false
        if (!profile.isNormalAccount()) {
            return false
        }
        return profile.level >= config.levelLimit
    }
}
