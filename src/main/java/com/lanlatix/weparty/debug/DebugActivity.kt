/*
 * Runs a debug settings screen: text inputs are filled from DebugPrefs and AccountLocalService,
 * and each button writes them back or acts on them. Each view listener forwards to a companion
 * function that takes the activity and calls its private save and apply helpers, so one action can
 * chain several saves in a fixed order. Dialogs opened here report back through clickValue, keyed
 * by the dialog's class name, which refreshes the matching labels. The companion also holds the
 * memory float view and its enabled flag, which outlive any single instance of this screen.
 */
package com.lanlatix.weparty.debug

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.AppConfig
import app.common.Result2
import app.socket.ApiResponse
import app.ui.binding.DebugActivityBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.ui.toast.showToast
import com.lanlatix.frame.debug.datasource.performanceDataController
import com.lanlatix.frame.debug.floatkit.floatKitManager
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.effect.MemoryUsageConfig
import com.lanlatix.weparty.effect.SysMemoryUsageFloatView
import com.lanlatix.weparty.log.viewmodel.LogViewModel
import com.lanlatix.weparty.module.account.AccountLocalService
import com.lanlatix.weparty.storage.AppPref
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.launch
import retrofit2.http.Body
import retrofit2.http.POST
import toast.ToastUtil

class DebugActivity : BaseActivity(), ClickValueListener {

    /**
     * Inflated on first access, which is the setContentView call below; NONE is enough because the
     * binding is only touched from UI callbacks.
     */
    private val binding: DebugActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        DebugActivityBinding.inflate(layoutInflater)
    }

    private val logViewModel: LogViewModel by viewModels()
    /**
     * Built once per activity instance from the app's network service and used only by
     * onSwitchRegionClick.
     */
    private val regionApi = App.instance.getNetworkService().getService(RoomListRegionApi::class.java)

    @SuppressLint("SetTextI18n")
    override fun onInitViews() {
        super.onInitViews()
        Router.inject(this)
        setContentView(binding.root)

        binding.userInfoText.text = "uid: ${AppPref.uid}"

        // input
        binding.httpUrlInput.setText(DebugPrefs.httpUrl)
        binding.socketUrlInput.setText(DebugPrefs.socketUrl)
        binding.webHttpUrlInput.setText(DebugPrefs.webHttpUrl)
        // Prefilled from AccountLocalService; applyAccountUid writes a non-empty edit back to the
        // same field.
        binding.fbAccountInput.setText(AccountLocalService.fbAccount)

        binding.saveButton.setOnClickListener { onApplyAllClick(this, it) }

        binding.webGoButton.setOnClickListener { onOpenWebClick(this, it) }

        binding.webWhiteHostAddButton.setOnClickListener { onApplyClick(this, it) }

        binding.reportLogButton.setOnClickListener { onReportClick(this, it) }

        binding.webChangeRegionButton.setOnClickListener { onSwitchRegionClick(this, it) }

        // 测试环境
        if (isTestEnv()) {
            binding.switchTestAccountLayout.setVisible()
            binding.switchTestAccountLayout.setOnClickListener { onSwitchTestClick(this, it) }
            binding.accountText.text = AccountLocalService.fbAccount
        } else {
            binding.switchTestAccountLayout.setGone()
        }
        // Starts with getEnvName and is later replaced through clickValue when
        // SwitchEnvironmentDialog reports a choice.
        binding.switchEnvironmentText.text = getEnvName()
        binding.switchEnvironmentLayout.setOnClickListener { onSwitchEnvironmentClick(this, it) }

        // SVGA合规测试环境
        if (isTestEnv()) {
            binding.switchSvgaCheckerLayout.setVisible()
            binding.svgaCheckerLabel.text = getSvgaCheckerStatus()
            binding.svgaCheckerLayout.setOnClickListener { onSvgaCheckerClick(this, it) }

            binding.svgaCheckerResultLayout.setVisible()
            binding.svgaCheckerResultLabel.text = getSvgaCheckerResultText()
            // 合规测试内容结果展示
            binding.svgaCheckerResultLayout.setOnClickListener { onSvgaResultClick(this, it) }
        } else {
            binding.switchSvgaCheckerLayout.setGone()
        }

        binding.webUrlInput.setText(DebugPrefs.webUrlEd)
        binding.webWhiteHostInput.setText(DebugPrefs.webWhiteHostEd)

        binding.webChangeRegionInput.setText(DebugPrefs.webChangeRegionEd)

        binding.selectLanguageLabel.setOnClickListener { onLanguageClick(this, it) }

        // performance view
        binding.performanceFloatSwitch.isChecked = DebugPrefs.showPerformanceFloatView
        binding.performanceFloatSwitch.setOnCheckedChangeListener { button, checked ->
            onFloatKitToggled(this, button, checked)
        }
        // Read from the companion, so the switch reflects a memory view that is still shown from
        // an earlier instance of this screen.
        binding.performanceMonitorSwitch.isChecked = memoryMonitorEnabled
        binding.performanceMonitorSwitch.setOnCheckedChangeListener { button, checked ->
            onMemoryViewToggled(button, checked)
        }
    }

    /**
     * type is the dialog's class name; unmatched types are ignored. A null value from the
     * environment dialog falls back to the label from getEnvName.
     */
    override fun clickValue(type: String, value: String?) {
        when (type) {
            SwitchEnvironmentDialog::class.java.name -> {
                if (value != null) {
                    binding.switchEnvironmentText.text = value
                } else {
                    binding.switchEnvironmentText.text = getEnvName()
                }
            }
            SvgaCheckerTestDialog::class.java.name -> {
                binding.svgaCheckerLabel.text = getSvgaCheckerStatus()
                binding.svgaCheckerResultLabel.text = getSvgaCheckerResultText()
            }
            ShowSvgaCheckResultTestDialog::class.java.name -> {
                binding.svgaCheckerResultLabel.text = getSvgaCheckerResultText()
            }
        }
    }

    /**
     * Blank input returns early, so clearing the field never erases the stored value.
     */
    private fun saveUidPref() {
        val uidStr = binding.httpUrlInput.text.toString()
        if (uidStr.isEmpty()) {
            return
        }
        DebugPrefs.httpUrl = uidStr
    }

    private fun applyAccountUid() {
        val uidStr = binding.fbAccountInput.text.toString()
        if (uidStr.isEmpty()) {
            return
        }
        AccountLocalService.fbAccount = uidStr
    }

    /**
     * Same empty-input rule as saveUidPref: a blank socket URL keeps the stored one.
     */
    private fun saveTextPref1() {
        val socketUrl = binding.socketUrlInput.text.toString()
        if (socketUrl.isEmpty()) {
            return
        }
        DebugPrefs.socketUrl = socketUrl
    }

    private fun applyServerUrl() {
        val httpUrl = binding.webHttpUrlInput.text.toString()
        DebugPrefs.webHttpUrl = httpUrl
        val uri = Uri.parse(httpUrl)
        uri?.host?.let {
            App.instance.onJsBridge().setAllowedHosts(listOf(it))
        }
    }

    /**
     * These three setters store the raw text, empty text included.
     */
    private fun saveTextPref2() {
        DebugPrefs.webUrlEd = binding.webUrlInput.text.toString()
    }

    private fun saveTextPref3() {
        DebugPrefs.webWhiteHostEd = binding.webWhiteHostInput.text.toString()
    }

    private fun saveCountryCode() {
        DebugPrefs.webChangeRegionEd = binding.webChangeRegionInput.text.toString()
    }

    /**
     * Input that is not a whole number, such as "12a" or an empty field, gives null and nothing is
     * sent. Each valid click observes a new result with this activity as lifecycle owner and
     * toasts it.
     */
    fun reportLog() {
        val num = binding.logUidInput.text.toString().toLongOrNull()
        if (num != null) {
            val result = logViewModel.reportLog(num)
            result.observe(this@DebugActivity) {
                ToastUtil.showResult(it)
            }
        }
    }

    /**
     * Unlike applyServerUrl, the raw text is used as the host without parsing, replacing the
     * allowed list with that one entry.
     */
    fun syncSequenceText() {
        val text = binding.webWhiteHostInput.text.toString()
        if (text.isEmpty()) return
        App.instance.onJsBridge().setAllowedHosts(listOf(text))
    }

    /**
     * The URL is passed unchanged as the "extra_url" extra; an empty field does not navigate.
     */
    fun openWebPage() {
        val url = binding.webUrlInput.text.toString()
        if (url.isEmpty()) return
        Router.build(this@DebugActivity, "/web/full_screen").putExtra("extra_url", url).navigate()
    }

    /**
     * 获取当前SVGA合规测试开关状态
     */
    fun getSvgaCheckerStatus(): String {
        // The isNativeEnabled check comes first, so on such builds the stored flag is never
        // reported.
        return if (AppConfig.isNativeEnabled()) {
            "RELEASE包不能设置"
        } else if (DebugPrefs.enableSvgaChecker) {
            "开启"
        } else {
            "关闭"
        }
    }

    /**
     * 获取当前SVGA合规测试结果展示开关状态
     */
    fun getSvgaCheckerResultText(): String {
        // The result toggle is only reported once the checker itself is on; otherwise the label
        // asks for the checker to be enabled first.
        return if (AppConfig.isNativeEnabled()) {
            "RELEASE包不能设置"
        } else if (!DebugPrefs.enableSvgaChecker) {
            "需要先开启SVGA合规检查"
        } else {
            if (DebugPrefs.enableShowSvgaCheckResult) "开启" else "关闭"
        }
    }

    /**
     * Request body for setRoomListRegion, sent as a JSON object with a single "region" field.
     */
    data class ChangeRegionReq(
        @SerializedName("region") val region: String,
    )

    /**
     * Retrofit service; the suspend call returns a Result2 wrapper that onSwitchRegionClick tests
     * for Result2.Success.
     */
    interface RoomListRegionApi {
        @POST("config/setRoomListRegion")
        suspend fun setRoomListRegion(@Body request: ChangeRegionReq): Result2<ApiResponse<Boolean>>
    }

    companion object {
        /**
         * Static, so it survives recreation of this activity; onMemoryViewToggled and the float
         * view's self-removal callback both update it.
         */
        var memoryMonitorEnabled = false

        private var memoryFloatView: SysMemoryUsageFloatView? = null

        /**
         * Reuses the held view if there is one. A new view gets a callback that clears both the
         * flag and the reference when it removes itself, so the next enable builds a fresh view.
         */
        private fun getOrCreateMemoryFloatView(): SysMemoryUsageFloatView? {
            return memoryFloatView
                ?: SysMemoryUsageFloatView(MemoryUsageConfig(2)).apply {
                    onSelfRemovedCallback = {
                        memoryMonitorEnabled = false
                        memoryFloatView = null
                    }
                }.also { memoryFloatView = it }
        }

        /**
         * Saves the allowed-host input first, then applies it to the JS bridge.
         */
        fun onApplyClick(activity: DebugActivity, view: View) {
            activity.saveTextPref3()
            activity.syncSequenceText()
        }

        /**
         * Apart from the allowed-host update inside applyServerUrl, these calls only write stored
         * values, and the toast asks the user to kill and restart the app.
         */
        fun onApplyAllClick(activity: DebugActivity, view: View) {
            activity.saveUidPref()
            activity.saveTextPref1()
            activity.applyServerUrl()
            activity.saveTextPref2()
            activity.saveTextPref3()
            activity.saveCountryCode()
            activity.applyAccountUid()
            "请杀死App重启".showToast()
        }

        fun onReportClick(activity: DebugActivity, view: View) {
            activity.reportLog()
        }

        /**
         * The URL is saved before navigating, so it stays in the field the next time this screen
         * opens.
         */
        fun onOpenWebClick(activity: DebugActivity, view: View) {
            activity.saveTextPref2()
            activity.openWebPage()
        }

        fun onSwitchEnvironmentClick(activity: DebugActivity, view: View) {
            val dialog = SwitchEnvironmentDialog.newInstance(activity)
            dialog.show(activity.supportFragmentManager)
        }

        /**
         * The region text is read and saved before the empty check, so an empty value is still
         * stored before the prompt toast.
         */
        fun onSwitchRegionClick(activity: DebugActivity, view: View) {
            val regionCode = activity.binding.webChangeRegionInput.text.toString()
            activity.saveCountryCode()
            if (regionCode.isEmpty()) {
                "输入国家编码".showToast()
                return
            }
            // runCatching turns a thrown error into a failure, and showResult then gets null; any
            // non-Success Result2 is passed to showResult as is. Only Result2.Success restarts the
            // app.
            activity.lifecycleScope.launch {
                val result = runCatching {
                    activity.regionApi.setRoomListRegion(ChangeRegionReq(regionCode))
                }
                if (result.isSuccess && result.getOrNull() is Result2.Success<*>) {
                    // 重启app
                    AppUtil.restartApp()
                } else {
                    ToastUtil.showResult(result.getOrNull())
                }
            }
        }

        /**
         * On builds where isNativeEnabled is true the dialog is never opened; only the toast is
         * shown.
         */
        fun onSvgaCheckerClick(activity: DebugActivity, view: View) {
            if (AppConfig.isNativeEnabled()) {
                "RELEASE包不能设置".showToast()
            } else {
                val dialog = SvgaCheckerTestDialog.newInstance(activity)
                dialog.show(activity.supportFragmentManager)
            }
        }

        fun onSvgaResultClick(activity: DebugActivity, view: View) {
            if (AppConfig.isNativeEnabled()) {
                "RELEASE包不能设置".showToast()
            } else {
                val dialog = ShowSvgaCheckResultTestDialog.newInstance(activity)
                dialog.show(activity.supportFragmentManager)
            }
        }

        fun onLanguageClick(activity: DebugActivity, view: View) {
            Router.build(activity, "/language").navigate()
        }

        /**
         * The dialog is built through its no-argument constructor and given no arguments.
         */
        fun onSwitchTestClick(activity: DebugActivity, view: View) {
            val dialog = SwitchTestDialog::class.java.newInstance()
            dialog.arguments = null
            dialog.show(activity.supportFragmentManager)
        }

        /**
         * The preference is written before the float kit calls, so the choice is stored either
         * way. When enabled, the float kit callback opens "/debug" from whichever activity is on
         * top.
         */
        fun onFloatKitToggled(activity: DebugActivity, compoundButton: CompoundButton, checked: Boolean) {
            DebugPrefs.showPerformanceFloatView = checked
            if (checked) {
                floatKitManager.init(activity.application, false)
                floatKitManager.callback = {
                    AppUtil.getTopActivity()?.let { Router.build(it, "/debug").navigate() }
                }
                floatKitManager.enable()
                performanceDataController.start()
            } else {
                floatKitManager.disable()
                performanceDataController.destroy()
            }
        }

        /**
         * On builds where isNativeEnabled is true this returns before touching
         * memoryMonitorEnabled, so the flag stays as it was.
         */
        fun onMemoryViewToggled(compoundButton: CompoundButton, checked: Boolean) {
            if (AppConfig.isNativeEnabled()) return
            memoryMonitorEnabled = checked
            if (checked) {
                val memoryMonitorView = getOrCreateMemoryFloatView()
                memoryMonitorView?.let { WindowManagerProxy.getWindowManager().addView2(it) }
            } else {
                // Removes the view only if one is held, then drops the reference so the next
                // enable creates a new view.
                memoryFloatView?.let {
                    WindowManagerProxy.getWindowManager().removeView(it)
                    memoryFloatView = null
                }
            }
        }
    }
}
