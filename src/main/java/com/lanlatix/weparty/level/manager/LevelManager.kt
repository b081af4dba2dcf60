/*
 * Manages user levels: it fetches level info, grants daily experience, shows level-up and reward
 * dialogs, and handles birthday gift packs. Server push messages arrive through two listeners
 * registered in init; each is handed to a coroutine on the class's own scope, and the work
 * switches to Dispatcher.UI before any dialog is shown or any listener is called. A map of level
 * configs is seeded with built-in defaults at construction. pullVipConfigs later replaces entries
 * in that map by level, and getLevelConfig reads it under the same lock.
 */
package com.lanlatix.weparty.level.manager

import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.network.MessageListener
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.level.LevelUpgradeNotifyDialogBuilder
import com.lanlatix.weparty.level.LevelUpgradeRewardDialogFragment
import com.lanlatix.weparty.level.R
import com.lanlatix.weparty.level.data.AddLevelExpType
import com.lanlatix.weparty.level.data.GiftItemData
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify
import com.lanlatix.weparty.module.operation.activity.RewardDetailData as UserLevelConfigRewardData
import com.lanlatix.weparty.level.datasource.local.LevelLocalService
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.google.gson.reflect.TypeToken
import app.common.ApiError
import app.download.listener.TaskListener as TaskStateListener
import levelapi.LevelHttpService
import app.level2.ReceiveBirthdayBagReq
import leveldata.LevelConfig
import leveldata.LevelConfigs
import app.level2.UserLevelInfo as LevelInfo
import app.level2.LevelRewardNotify as LevelRewardMsg
import app.level2.LevelUpgradeNotify2 as LevelUpMsg
import levellistener.LevelListener
import log.Logger
import resource.Resource
import app.util.collect.ObserverList
import app.socket.ApiResponse
import resource.DownloadError
import app.common.Result2
import toast.ToastUtil
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class LevelManager : LevelManagerApi, CoroutineScope {
    /**
     * SupervisorJob keeps a failed launch, such as a thrown network error, from cancelling the
     * scope's other coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    /**
     * Returning the private scope's context means coroutines launched on this class as a
     * CoroutineScope share the same job and thread pool.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Observers that get onLevelUpgrade after a level-up dialog has been shown.
     */
    private val listeners = ObserverList<LevelListener>()
    /**
     * Level number to config. Reads and pullVipConfigs writes lock on this map itself.
     */
    private val levelConfigs = HashMap<Int, LevelConfig>()

    /**
     * Its accept reports false for a null payload, so handleLevelUpgradeNotify is only given a
     * non-null message.
     */
    private val levelUpNotifyListener = object : MessageListener<LevelUpMsg>() {
        override fun getUri(): String = "URI_LEVEL_UP_NOTIFY"

        override fun accept(o: LevelUpMsg?): Boolean = o != null

        override fun onMessage(data: LevelUpMsg) {
            handleLevelUpgradeNotify(data)
        }
    }
    private val levelRewardNotifyListener = object : MessageListener<LevelRewardMsg>() {
        override fun getUri(): String = "URI_LEVEL_UP_REWARD_NOTIFY"

        override fun accept(o: LevelRewardMsg?): Boolean = o != null

        override fun onMessage(data: LevelRewardMsg) {
            handleLevelRewardNotify(data)
        }
    }

    /**
     * Subscribing here ties the push handlers to this instance's lifetime. Seeding the configs
     * lets getLevelConfig answer before any pullVipConfigs call completes.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(levelRewardNotifyListener)
        App.instance.getNetworkService().subscribeNotify(levelUpNotifyListener)
        initLevelConfigs()
    }

    override suspend fun fetchLevelInfo(uid: Long): Result2<ApiResponse<LevelInfo>> {
        return levelHttpService.getLevelInfo(uid)
    }

    override fun addListener(l: LevelListener) {
        listeners.addObserver(l)
    }

    override fun removeListener(l: LevelListener) {
        listeners.removeObserver(l)
    }

    /**
     * Fire-and-forget: the request result is discarded, and the caller gets no success or failure
     * signal.
     */
    override fun receiveBirthdayBag(msgId: Long) {
        scope.launch {
            levelHttpService.receiveBirthdayBag(ReceiveBirthdayBagReq(msgId))
        }
    }

    /**
     * Returns false without showing anything when the top activity is not a FragmentActivity, or
     * when the user is not in a room or does not own it. Returns true once the dialog is shown;
     * the break itself runs later, only if the positive button is pressed.
     */
    override fun showBreakInvisibleDialog(): Boolean {
        val activity = (AppUtil.getTopActivity() as? FragmentActivity)?.supportFragmentManager ?: return false
        if (!RoomManager.isInRoom() || !RoomManager.isRoomOwner()) return false
        CommonDialog.Builder()
            .setMessage(ResourceUtil.getString(R.string.level_break_invisible_tip))
            .setNegativeText(ResourceUtil.getString(R.string.level_continue_invisible))
            .setPositiveText(ResourceUtil.getString(R.string.level_confirm_op))
            .setOnPositive {
                scope.launch {
                    val rlt = RoomManager.breakInvisible()
                    // Only a failed break is reported to the user; success is silent.
                    if (rlt is Resource.Failure) ToastUtil.showError(rlt)
                }
            }.build().show(activity)
        return true
    }

    /**
     * Fails early when FilePath.levelPath is null. Any download failure is collapsed into
     * CommonDataNullError, so the underlying DownloadError is not passed to the caller.
     */
    override suspend fun downloadLevelEffectPath(url: String): Result2<String> {
        FilePath.levelPath ?: return Result2.Failure(CommonDataNullError())
        val downloadRlt = downloadVap(url)
        val filePath = (downloadRlt as? Result2.Success)?.data
        return if (filePath == null) Result2.Failure(CommonDataNullError()) else Result2.Success(filePath)
    }

    /**
     * Created lazily on first use, after init has already subscribed to the same network service.
     */
    private val levelHttpService: LevelHttpService by lazy { App.instance.getNetworkService().getService(LevelHttpService::class.java) }

    companion object {
        fun getDownloadDir(): String {
            val dir = FilePath.videoPath + File.separator
            // Runs on every call, so the directory is recreated if it was deleted between
            // downloads.
            FileUtils.ensureDirectory(dir)
            return dir
        }

        fun getCachePath(url: String): String {
            return getDownloadDir() + JsonUtils.getMd5(url) + "." + url.split(".").last()
        }
    }

    /**
     * 生日包文件下载（vap）
     */
    private fun downloadLevelFile(
        url: String,
        onSuccess: ((String) -> Unit)? = null,
        onError: ((error: DownloadError) -> Unit)? = null
    ) {
        val localName = getCachePath(url)
        // A previously downloaded file is treated as complete, and no task is queued.
        if (FileUtils.fileExists(localName)) {
            onSuccess?.invoke(localName)
            return
        }
        // The task id is the url's MD5, matching the cache filename.
        val task = Task(JsonUtils.getMd5(url), url, localName)
        task.listeners.addListener(object : TaskStateListener {
            override fun onTaskFailed(task: Task, error: ApiError) {
                super.onTaskFailed(task, error)
                // Errors that are not already a DownloadError are wrapped using their message, so
                // onError always receives a DownloadError.
                onError?.invoke(error as? DownloadError ?: DownloadError(error.msg))
                Logger.e("tag_level", "addDownloadTask, task:$task, error:$error")
            }

            override fun onTaskComplete(task: Task) {
                super.onTaskComplete(task)
                onSuccess?.invoke(localName)
            }
        })
        App.instance.getDownloadService().addTask(task)
    }

    /**
     * 生日包文件下载（vap）
     */
    private suspend fun downloadVap(url: String): Result2<String> =
        suspendCancellableCoroutine { cot ->
            downloadLevelFile(url, onSuccess = {
                if (cot.isActive) cot.resume(Result2.Success(it))
            }, {
                // The isActive guard skips resuming when the waiting coroutine has already been
                // cancelled.
                if (cot.isActive) cot.resume(Result2.Failure(it))
            })
        }

    /**
     * Passes the enum's numeric type to the server and returns the updated level info.
     */
    override suspend fun addLevelExp(type: AddLevelExpType): Result2<ApiResponse<LevelInfo>> =
        levelHttpService.addLevelExp(type.type)

    override fun checkBirthdayDay() {
        scope.launch {
            val birthdayBagsRlt = levelHttpService.getBirthdayBags()
            if (birthdayBagsRlt !is Result2.Success) return@launch
            // A missing data list yields null, which the empty check below treats the same as no
            // bags.
            val birthdayBags = birthdayBagsRlt.data.data?.filter { it.isBirthdayBagMessage() }
            // 如果没有弹窗数据，直接中断操作
            if (birthdayBags.isNullOrEmpty()) return@launch
            // Only the first bag whose reward list parses to a non-empty list is handled, because
            // of the break; the rest wait for a later call.
            for (birthdayBag in birthdayBags) {
                // 解析弹窗的奖励资源数据
                val rewardConfigs: List<UserLevelConfigRewardData>? = try {
                    // Malformed JSON is logged and treated as null, so that bag is skipped instead
                    // of aborting the loop.
                    gson.fromJson(birthdayBag.messageBody, object : TypeToken<List<UserLevelConfigRewardData>>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
                if (rewardConfigs.isNullOrEmpty()) continue
                // 转换弹窗的奖励资源数据
                val giftList = ArrayList<GiftItemData>(rewardConfigs.size)
                for (reward in rewardConfigs) {
                    // The duration is divided by 86400, the seconds in a day, so 172800 becomes 2.
                    // The reward name is picked for the current app language.
                    val giftItemData = GiftItemData(
                        reward.rewardResourceId.toInt(),
                        reward.rewardResourceUrl,
                        reward.getRewardName(getLanguageManager().currentLanguage()),
                        reward.num.toInt(),
                        reward.rewardNum,
                        reward.rewardDuration / 86400
                    )
                    giftList.add(giftItemData)
                }
                handleReceiveBirthdayBagMsg(birthdayBag.messageId, giftList)
                break
            }
        }
    }

    /**
     * 处理生日包消息
     */
    private fun handleReceiveBirthdayBagMsg(msgId: Long, giftList: List<GiftItemData>) {
        // The birthday animation must finish downloading before the gifts are handed on. If the
        // download fails, the message is dropped silently.
        scope.launch {
            val vapUrl = LevelManagerApi.getBirthdayBagUrl()
            val downloadRlt = downloadVap(vapUrl)
            withContext(Dispatcher.UI) {
                if (downloadRlt is Result2.Success) {
                    // The gifts are passed as a fresh ArrayList copy of the given list.
                    handleBirthdayBagGifts(msgId, ArrayList(giftList))
                }
            }
        }
    }

    private fun handleBirthdayBagGifts(msgId: Long, giftList: ArrayList<GiftItemData>) {
    }


    private fun handleLevelRewardNotify(notify: LevelRewardMsg) {
        // 等级奖励消息在主线程处理
        scope.launch(Dispatcher.UI) {
            // A level of 0 or below shows no dialog.
            if (notify.level > 0 ) {
                showLevelUpgradeReward(notify.level)
            }
        }
    }

    /**
     * The sender's profile is fetched first. If that fetch fails, neither the dialog nor the
     * listeners fire for this notification.
     */
    private fun handleLevelUpgradeNotify(notify: LevelUpMsg) {
        scope.launch {
            val userInfoRlt = ProfileManager.fetchUserInfo(notify.uid, false)
            if (userInfoRlt is Resource.Success) {
                val userInfo = userInfoRlt.value
                // issueReward is read as a flag, where only the value 1 means true. The fourth
                // field is always 0 here.
                val levelUpgradeNotify = LevelUpgradeNotify(notify.uid, notify.preLevel, notify.curLevel, 0, notify.issueReward == 1, notify.rewardItems, userInfo)
                withContext(Dispatcher.UI) {
                    // The dialog is shown before listeners are notified, and both run on the UI
                    // thread.
                    showLevelUpgradeDialog(levelUpgradeNotify)
                    listeners.forEach { it.onLevelUpgrade(levelUpgradeNotify) }
                }
            }
        }
    }

    private fun showLevelUpgradeDialog(notify: LevelUpgradeNotify) {
        // Nothing is shown when the top activity is not a BaseActivity or the builder returns
        // null.
        val currentActivity = AppUtil.getTopActivity() as? BaseActivity ?: return
        val dialog = LevelUpgradeNotifyDialogBuilder()
            .setNotify(notify)
            .build() ?: return
        dialog.showDialog(currentActivity.supportFragmentManager)
    }


    override fun getLevelConfig(level: Int): LevelConfig? {
        // Returns null for levels that neither the defaults nor a pulled config have set.
        return synchronized(levelConfigs) { levelConfigs[level] }
    }

    /**
     * 初始化等级配置
     */
    private fun initLevelConfigs() {
        // Built-in defaults for levels 1 to 6. Level 1 has no reward list, levels 2 and 3 use
        // listA, and levels 4 to 6 use listB. This mirrors the ranges pullVipConfigs applies.
        levelConfigs[1] = LevelConfig(level = 1, animationUrl = LevelConfigs.urlLevel1())
        levelConfigs[2] = LevelConfig(level = 2, animationUrl = LevelConfigs.urlLevel2(), rewardList = LevelConfigs.listA())
        levelConfigs[3] = LevelConfig(level = 3, animationUrl = LevelConfigs.urlA(), levelName = LevelConfigs.nameA(), rewardList = LevelConfigs.listA())
        levelConfigs[4] = LevelConfig(level = 4, levelDesc = LevelConfigs.descB(), animationUrl = LevelConfigs.urlB(), levelName = LevelConfigs.nameB(), rewardList = LevelConfigs.listB())
        levelConfigs[5] = LevelConfig(level = 5, levelDesc = LevelConfigs.descC(), animationUrl = LevelConfigs.urlC(), levelName = LevelConfigs.nameC(), rewardList = LevelConfigs.listB())
        levelConfigs[6] = LevelConfig(level = 6, levelDesc = LevelConfigs.descD(), animationUrl = LevelConfigs.urlD(), levelName = LevelConfigs.nameD(), rewardList = LevelConfigs.listB())
    }

    /**
     * 展示等级升级奖励弹窗
     */
    private fun showLevelUpgradeReward(targetLevel: Int) {
        val currentActivity = AppUtil.getTopActivity() as? BaseActivity ?: return
        val lastlyActivity = currentActivity.supportFragmentManager
        val bundle = Bundle()
        // The level is passed as a string under this key, not as an int.
        bundle.putString("extra_target_vip_level", targetLevel.toString())
        // Reflection requires the dialog class to have a public no-argument constructor.
        val dialog = LevelUpgradeRewardDialogFragment::class.java.newInstance()
        dialog.arguments = bundle
        dialog.show(lastlyActivity)
    }

    override fun onEnterRoom() {
        val enterRoomTime = LevelLocalService.enterRoomTime
        // A stored time of 0 means experience was never granted. Otherwise experience is granted
        // at most once per calendar day.
        if (enterRoomTime != 0L && DateUtils.isToday(enterRoomTime)) return
        scope.launch {
            val addRlt = addLevelExp(AddLevelExpType.ENTER_ROOM)
            Logger.logResult("tag_level", "onEnterRoom", addRlt)
            // The time is saved only on success, so a failed request is retried on the next room
            // entry.
            if (addRlt is Result2.Success) LevelLocalService.enterRoomTime = System.currentTimeMillis()
        }
    }

    override fun onShareRoom() {
        val shareRoomTime = LevelLocalService.shareRoomTime
        // Same once-per-day rule as onEnterRoom, tracked with its own timestamp.
        if (shareRoomTime != 0L && DateUtils.isToday(shareRoomTime)) return
        scope.launch {
            val addRlt = addLevelExp(AddLevelExpType.SHARE_ROOM)
            Logger.logResult("tag_level", "onShareRoom", addRlt)
            if (addRlt is Result2.Success) LevelLocalService.shareRoomTime = System.currentTimeMillis()
        }
    }

    override fun pullVipConfigs() {
        scope.launch {
            val levelConfigsRlt = levelHttpService.getVipLevelConfigs()
            if (levelConfigsRlt is Result2.Success) {
                // A null list leaves every existing config untouched.
                val configs = levelConfigsRlt.data.data?.list ?: return@launch
                for (config in configs) {
                    // A pulled config replaces the entry for its level; levels absent from the
                    // response keep their current config.
                    synchronized(levelConfigs) { levelConfigs[config.level] = config }
                    if (config.hasReward) {
                        // The config is already in the map, so setting rewards here changes the
                        // stored object. Level 2 or 3 gets listA, level 4 and above gets listB,
                        // and anything below 2 gets null.
                        config.setRewards(
                            when(config.level) {
                                in 2..3 -> LevelConfigs.listA()
                                in 4..Int.MAX_VALUE -> LevelConfigs.listB()
                                else -> null
                            }
                        )
                    }
                }
            }
        }
    }
}
