/*
 * Builds the settings screen as two grouped lists of tappable rows and sends each tap to its own
 * handler. Most handlers navigate by route string or open a confirmation dialog, and most of them
 * also report a button-click statistics event. The clear-cache row is kept in a field so that
 * loadData can later replace its placeholder size with the cache size observed from
 * SettingViewModel. Log upload and sign-out go through LogViewModel and the account module, and
 * loading-dialog and toast feedback is tied to the upload's observed result.
 */
package com.lanlatix.weparty.setting

import android.view.View
import androidx.activity.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppInfo
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.account.AccountModule as AccountServiceWrapper
import com.lanlatix.weparty.log.data.UploadLogType
import com.lanlatix.weparty.log.viewmodel.LogViewModel
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserRole
import com.lanlatix.weparty.setting.stat.SettingStatEvent
import com.lanlatix.weparty.setting.viewmodel.SettingViewModel
import com.lanlatix.weparty.webview.WebViewCache
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView
import databinding.ActivitySettingBinding
import app.common.Result2
import stat.DialogStatEvent
import statusbar.StatusBarUtil
import toast.ToastUtil
import app.web.WebUrls

/**
 * 设置页面
 */
class SettingActivity : BaseActivity() {
    /**
     * Created without locking on first access, which happens in initViews when the root view is
     * set as content.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySettingBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Null until initViews assigns it, so the cache-size observer in loadData uses a safe call and
     * skips the update while it is still null.
     */
    private var clearCacheItem: QMUICommonListItemView? = null

    private val logViewModel by viewModels<LogViewModel>()
    /**
     * Built through SettingViewModelFactory rather than the default factory that LogViewModel
     * uses.
     */
    private val settingViewModel by viewModels<SettingViewModel> { SettingViewModelFactory() }

    override fun initViews() {
        StatusBarUtil.initStatusBar(this)
        setContentView(binding.root)

        val itemHeight = ScreenUtil.dp2px(64f)
        val skinItem = binding.topGroupListView.createItemView(
            ResourceUtil.getDrawable(R.drawable.setting_skin_ic),
            ResourceUtil.getString(R.string.setting_theme_skin),
            null,
            1,
            itemHeight
        )
        // "0MB" is only a placeholder shown until the cache-size observer in loadData writes the
        // real value.
        val clearCacheItem = binding.topGroupListView.createItemView(
            ResourceUtil.getDrawable(R.drawable.setting_clear_cache_ic),
            ResourceUtil.getString(R.string.setting_clear_cache),
            "0MB",
            1,
            itemHeight
        )
        this.clearCacheItem = clearCacheItem
        val blackListItem = binding.topGroupListView.createItemView(
            ResourceUtil.getDrawable(R.drawable.setting_black_list_ic),
            ResourceUtil.getString(R.string.setting_black_list),
            null,
            1,
            itemHeight
        )
        val policyItem = binding.topGroupListView.createItemView(
            ResourceUtil.getDrawable(R.drawable.setting_policy_ic),
            ResourceUtil.getString(R.string.setting_policy),
            null,
            1,
            itemHeight
        )
        val versionItem = binding.topGroupListView.createItemView(
            ResourceUtil.getDrawable(R.drawable.setting_version_ic),
            ResourceUtil.getString(R.string.setting_current_version),
            AppInfo.getVersionName(),
            0,
            itemHeight
        )
        val uploadLogItem = binding.topGroupListView.createItemView(
            ResourceUtil.getDrawable(R.drawable.setting_upload_ic),
            ResourceUtil.getString(R.string.setting_upload_log),
            null,
            1,
            itemHeight
        )
        val changeRegionItem = binding.topGroupListView.createItemView(
            ResourceUtil.getDrawable(R.drawable.setting_region_ic),
            ResourceUtil.getString(R.string.setting_change_region),
            null,
            1,
            itemHeight
        )
        val otherItem = binding.topGroupListView.createItemView(
            ResourceUtil.getDrawable(R.drawable.setting_other_ic),
            ResourceUtil.getString(com.lanlatix.weparty.R.string.common_other),
            null,
            1,
            itemHeight
        )

        val signOutItem = binding.bottomGroupListView.createItemView(
            ResourceUtil.getDrawable(R.drawable.setting_signout_ic),
            ResourceUtil.getString(R.string.setting_sign_out),
            null,
            1,
            itemHeight
        )

        // The same 24dp value is passed as both width and height of every left icon.
        val margin = ScreenUtil.dp2px(24f)
        // Rows appear in the order of the addItemView calls, not the order they were created, so
        // otherItem comes before uploadLogItem even though it was built later.
        QMUIGroupListView.newSection(this)
            .setLeftIconSize(margin, margin)
            .addItemView(skinItem) { onSkinClick(it) }
            .addItemView(clearCacheItem) { onClearCacheClick(clearCacheItem, it) }
            .addItemView(blackListItem) { onBlacklistClick(it) }
            .addItemView(policyItem) { onPolicyClick(it) }
            .addItemView(versionItem) { onVersionClick(it) }
            .addItemView(otherItem) { onOtherClick(it) }
            .addItemView(uploadLogItem) { onUploadLogClick(it) }
            .apply {
                // If no profile is loaded, role is null, neither comparison matches, and the
                // region row is left out.
                val role = ProfileManager.getMyUserInfo()?.role
                // Only super-admin and official users get the change-region row, so
                // onChangeRegionClick is reachable only for them.
                if (role == UserRole.SUPER_ADMIN.role || role == UserRole.OFFICIAL.role) {
                    addItemView(changeRegionItem) { onChangeRegionClick(it) }
                }
            }
            .setUseTitleViewForSectionSpace(false)
            .setShowSeparator(false)
            .addTo(binding.topGroupListView)

        QMUIGroupListView.newSection(this)
            .setLeftIconSize(margin, margin)
            .addItemView(signOutItem) { onSignOutClick(it) }
            .setUseTitleViewForSectionSpace(false)
            .setShowSeparator(false)
            .addTo(binding.bottomGroupListView)
    }

    /**
     * Each call starts a new FIVE_DAY upload and attaches a fresh observer tied to this activity's
     * lifecycle.
     */
    fun uploadLog() {
        showLoadingDialog()
        // Every emission closes the loading dialog. Any result other than Result2.Success is
        // reported to the user as a failure.
        logViewModel.uploadLog(UploadLogType.FIVE_DAY).observe(this) {
            dismissLoadingDialog()
            if (it is Result2.Success) {
                ToastUtil.showToast(R.string.setting_upload_success, 0)
            } else {
                ToastUtil.showToast(R.string.setting_upload_failed, 0)
            }
        }
    }

    override fun loadData() {
        super.loadData()

        settingViewModel.getCacheSize().observe(this) {
            // Integer division by 1024 twice turns bytes into whole megabytes, for example
            // 5,500,000 / 1024 = 5371, then / 1024 = 5, which shows "5MB". Any size below
            // 1,048,576 bytes therefore shows "0MB", and zero or negative values take the explicit
            // "0MB" branch.
            clearCacheItem?.setDetailText(if (it <= 0) "0MB" else ("${it / 1024 / 1024}" + "MB"))
        }
    }

    fun onOtherClick(clickView: View) {
        Router.build(this, "/setting_other")
            .navigate()
    }

    fun onSignOutClick(clickView: View) {
        // The sign-out click is reported before the dialog opens, so it counts even when the user
        // cancels.
        SettingStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            button.setValue(SettingStatEvent.Btn.SIGN_OUT)
        }.report()

        CommonDialog.Builder().setMessage(ResourceUtil.getString(R.string.setting_signout_tip))
            .setOnPositive {
                DialogStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                    dialogButton.setValue(CommonEventValue.DialogButton.OK)
                }.report()
                // Logout runs only after the OK choice has been reported.
                AccountServiceWrapper.logout()
            }.setOnNegative {
                DialogStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                    dialogButton.setValue(CommonEventValue.DialogButton.CANCEL)
                }.report()
            }
            .setCancelable(true)
            .build()
            .show(supportFragmentManager, "SignOutDialog")
    }

    fun onSkinClick(clickView: View) {
        Router.build(this, "/skinList")
            .navigate()
    }

    fun onPolicyClick(clickView: View) {
        // The policies page opens in the full-screen web route, with its address passed under the
        // "extra_url" key.
        Router.build(this, "/web/full_screen")
            .putStringExtra(
                "extra_url",
                WebUrls.policiesUrl
            ).navigate()

        SettingStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            button.setValue(SettingStatEvent.Btn.POLICY)
        }.report()
    }

    fun onClearCacheClick(clearCacheItem: QMUICommonListItemView, clickView: View) {
        // Only a positive handler is set, so declining or dismissing the dialog leaves the cache
        // untouched.
        CommonDialog.Builder().setMessage(ResourceUtil.getString(R.string.setting_clear_cache_tip))
            .setOnPositive {
                // The success toast is shown before either clear call is made.
                ToastUtil.showToast(R.string.setting_clear_cache_success, 0)
                // Both the view model's cache and the web view cache are cleared, so the size
                // shown afterwards covers both.
                settingViewModel.clearCache()
                WebViewCache.clearCache()
                // The row is reset to "0MB" directly instead of querying the cache size again.
                clearCacheItem.setDetailText("0MB")
            }
            .setCancelable(true)
            .build()
            .show(supportFragmentManager, "clearCacheDialog")

        // This event is reported when the dialog is opened, whether or not the user then confirms
        // the clear.
        SettingStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            button.setValue(SettingStatEvent.Btn.CLEAR_CACHE)
        }.report()
    }

    fun onUploadLogClick(clickView: View) {
        uploadLog()

        // The statistics event is sent right after the upload starts, without waiting for its
        // result.
        SettingStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            button.setValue(SettingStatEvent.Btn.UPLOAD_LOG)
        }.report()
    }

    private fun onChangeRegionClick(clickView: View) {
        Router.build(this, "/changeRegion")
            .navigate()
        // Navigation happens first and the click is reported afterwards, the same order used in
        // onPolicyClick and onBlacklistClick.
        SettingStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            button.setValue(SettingStatEvent.Btn.CHANGE_REGION)
        }.report()
    }

    fun onBlacklistClick(clickView: View) {
        Router.build(this, "/blacklist")
            .navigate()

        SettingStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            button.setValue(SettingStatEvent.Btn.BLACK_LIST)
        }.report()
    }

    fun onVersionClick(clickView: View) {

    }
}
