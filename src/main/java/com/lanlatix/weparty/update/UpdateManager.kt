/*
 * Decides whether and how to prompt an in-app update through Play Core. A force-update list of
 * version codes arrives through the global config and is parsed on the UI thread; until that
 * happens, checkUpdate returns immediately. checkUpdate then queries update info asynchronously.
 * From that result, onAppUpdateInfoGet resumes an update, starts an immediate one, starts a
 * throttled flexible one, or shows the restart dialog. The activity is held weakly between the
 * query and startUpdateFlow. The install-state listener shows the same restart dialog once a
 * flexible download finishes.
 */
package com.lanlatix.weparty.update

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.daysBetween
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.storage.AppPref
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import logging.Logger
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.max
import kotlin.math.min

private const val TAG = "tag_update"
private const val UPDATE_FLEX_DAY_INTERVAL = 7 // only for FLEXIBLE update type
/**
 * Request code handed to startUpdateFlowForResult for every update flow.
 */
private const val UPDATE_REQUEST_CODE = 2001

class UpdateManager : UpdateChecker, GlobalConfigListener {

    /**
     * Weak so the activity can still be collected; once it is cleared, startUpdateFlow does
     * nothing.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null

    private val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(AppUtil.getAppContext())
    }

    /**
     * Entries are only ever added, so codes from repeated config deliveries accumulate.
     */
    private val forceUpdateCodes = mutableSetOf<Int>()
    /**
     * Set only in loadForceUpdateConfig, so no update check runs before the config has been
     * delivered at least once.
     */
    private var configLoaded = false

    /**
     * 监听下载完成
     */
    private val installStateListener: InstallStateUpdatedListener by lazy {
        // 灵活更新
        InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showCompleteUpdate()
            }
        }
    }

    /**
     * Registers for config changes before applying any cached config; if nothing is cached, the
     * with block exits and loading waits for onConfigGet.
     */
    init {
        with(globalConfigManager) {
            addConfigListener(GlobalConfigType.GLOBAL_FORCE_UPDATE, this@UpdateManager)
            loadForceUpdateConfig(getConfig(GlobalConfigType.GLOBAL_FORCE_UPDATE) ?: return@with)
        }
    }

    override fun checkUpdate(activity: FragmentActivity) {
        if (!configLoaded) return
        // Stored before the async query so startUpdateFlow can reach the activity when the result
        // arrives.
        activityRef = WeakReference(activity)

        with(appUpdateManager) {
            appUpdateInfo
                .addOnSuccessListener { onAppUpdateInfoGet(it) }
                .addOnFailureListener {
                    Logger.i(TAG, "check update failed, error:$it")
                }
            // Lets a flexible download that reaches DOWNLOADED trigger the restart dialog.
            registerListener(installStateListener)
        }

    }

    private fun loadForceUpdateConfig(config: List<String>) {
        // After loading, it checks at once against the current top activity and skips the check if
        // that is not a FragmentActivity.
        runOnUiThread {
            configLoaded = true
            forceUpdateCodes.addAll(config.mapNotNull { it.toIntOrNull() })
            checkUpdate(AppUtil.getTopActivity() as? FragmentActivity ?: return@runOnUiThread)
        }
    }

    private fun hasForceUpdateVersion(): Boolean {
        if (forceUpdateCodes.isEmpty()) return false
        val curVersion = AppVersionHelper.fetchVersionCode()
        for (forceCode in forceUpdateCodes) {
            // Any configured code above the installed one forces an update, e.g. codes {120, 98}
            // with installed 110 returns true because of 120.
            if (forceCode > curVersion) return true
        }
        return false
    }

    private fun onAppUpdateInfoGet(appUpdateInfo: AppUpdateInfo) {
        Logger.i(TAG, "check update success, availableVersionCode:${appUpdateInfo.availableVersionCode()}")

        // A download that has already finished only needs the user to restart.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showCompleteUpdate()
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // 恢复进行中的更新
            startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE)
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

            // Order matters: config-forced versions win, then a Play priority of 5 with immediate
            // allowed, and only otherwise the flexible path.
            if (hasForceUpdateVersion()) {
                // 全局配置强制更新
                startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE)
            } else if (appUpdateInfo.updatePriority() == 5 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // 按照后台配置
                startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE)
            } else if ((appUpdateInfo.clientVersionStalenessDays() ?: 0) >= 0 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // 7天一次(只对灵活更新)

                val sp = AppPref
                val lastSchedulingTime = sp.startFlexUpdateTime
                val now = System.currentTimeMillis()

                // min/max keeps the dates ordered even if the stored time is later than now; e.g.
                // last start 3 days ago gives 3 < 7 and nothing happens, while 8 days ago starts
                // the flow.
                if (daysBetween(Date(min(lastSchedulingTime, now)), Date(max(lastSchedulingTime, now))) >= UPDATE_FLEX_DAY_INTERVAL) {
                    // Saved before the flow starts, so the seven-day wait applies even if
                    // startUpdateFlow returns early or fails.
                    sp.startFlexUpdateTime = System.currentTimeMillis()
                    startUpdateFlow(appUpdateInfo, AppUpdateType.FLEXIBLE)
                }
            }
        }
    }

    /**
     * 启动更新流程
     */
    private fun startUpdateFlow(info: AppUpdateInfo, updateType: Int) {
        try {
            // With no live activity the elvis return exits without starting a flow; exceptions are
            // logged, not rethrown.
            appUpdateManager.startUpdateFlowForResult(
                info,
                updateType,
                activityRef?.get() ?: return,
                UPDATE_REQUEST_CODE
            )
        } catch (e: Exception) {
            Logger.e(TAG, "startUpdate exp:$e")
        }
    }

    private fun showCompleteUpdate() {
        // Uses the current top activity rather than activityRef.
        val activity = AppUtil.getTopActivity() as? FragmentActivity ?: return
        // The positive button calls completeUpdate to install and restart; touching outside does
        // not dismiss the dialog.
        val dialog = CommonDialog.Builder()
            .setMessage(ResourceHelper.getString(R.string.common_update_downloaded))
            .setPositiveText(ResourceHelper.getString(R.string.common_restart))
            .setOnPositive {
                // 重启
                appUpdateManager.completeUpdate()
            }
            .setShowDefaultCancel(true)
            .setCanceledOnTouchOutside(false)
            .build()
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * Other config types are ignored.
     */
    override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        if (configType == GlobalConfigType.GLOBAL_FORCE_UPDATE) {
            loadForceUpdateConfig(config)
        }
    }
}
