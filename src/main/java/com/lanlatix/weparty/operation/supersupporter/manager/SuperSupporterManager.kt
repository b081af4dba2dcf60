/*
 * Decides when to ask a super supporter for a WhatsApp number, shows the input dialog on the UI
 * dispatcher, and saves the entry through the user decor manager on the background pool.
 * showFillWhatsappDialogIfNeeded checks and updates the local service before it calls
 * showSuperSupporterInputWhatsAppDialog. After a successful save, onInputWhatsApp sets
 * hadFilledWhatsApp, so later checks stop early. The dialog, its dismiss callback and the save
 * path all share the dialogFragment field, so only one dialog is tracked at a time.
 */
package com.lanlatix.weparty.operation.supersupporter.manager

import android.text.format.DateUtils
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.getString
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.operation.supersupporter.datasource.local.SuperSupporterLocalService
import com.lanlatix.weparty.profile.decorate.manager.getUserDecorManager
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.ToastUtil
import databinding.DialogWhatsappInputBinding
import resource.Resource

class SuperSupporterManager : SuperSupporterManagerApi, CoroutineScope {

    var dialogFragment: BaseDialogFragment? = null

    /**
     * With SupervisorJob, a failed save does not cancel the scope, so later launches still run.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL
    )

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * 显示超级支持者填写WhatsApp的弹框
     */
    override fun showSuperSupporterInputWhatsAppDialog() {
        launch(Dispatcher.UI) {
            // Closes any earlier dialog before a new one is built.
            dialogFragment?.dismiss()
            // If the top activity is not a FragmentActivity, nothing is shown, even though the
            // caller has already counted the prompt.
            val activity = AppUtil.currentActivity as? FragmentActivity ?: return@launch
            val userInfoBinding = DialogWhatsappInputBinding.inflate(LayoutInflater.from(activity))
            var shownDialog: BaseDialogFragment? = null
            CommonDialog.Builder()
                .setTitle(getString(com.lanlatix.weparty.operation.R.string.operation_input_whatsapp))
                .setCustomView(userInfoBinding.root)
                .setPositiveText(getString(com.lanlatix.weparty.R.string.commonui_confirm))
                .setOnPositive {
                    val whatsApp = userInfoBinding.root.text.toString()
                    // Blank input is ignored and the dialog stays in place.
                    if (whatsApp.isEmpty()) return@setOnPositive
                    onInputWhatsApp(whatsApp)
                }.setOnDismiss {
                    // Identity check: if an older dialog is dismissed late, it must not clear the
                    // reference to a newer one.
                    if (dialogFragment === shownDialog) {
                        dialogFragment?.dismiss()
                        dialogFragment = null
                    }
                }
                .setCanceledOnTouchOutside(true)
                .setCancelable(false)
                .setDismissAfterClick(false)
                .build()
                .apply { shownDialog = this; dialogFragment = this }
                .show(activity.supportFragmentManager)
        }
    }

    private fun onInputWhatsApp(whatsApp: String) {
        launch {
            val rlt = getUserDecorManager().updateUserConfig(DecorType.USER_WHATSAPP_NUMBER, whatsApp)
            withContext(Dispatcher.UI) {
                ToastUtil.showResult(rlt)
                // On failure the dialog stays open after the toast, so the user can try again.
                if (rlt is Resource.Success) {
                    // 更新缓存数据
                    SuperSupporterLocalService.hadFilledWhatsApp = true
                    dialogFragment?.dismiss()
                    dialogFragment = null
                }
            }
        }
    }

    override fun showFillWhatsappDialogIfNeeded() {
        // 最多提示三次，每天最多一次
        val service = SuperSupporterLocalService
        // Example: a prompt shown earlier today returns here, while one shown yesterday lets the
        // remaining checks run.
        if (DateUtils.isToday(service.lastShowFillWhatsappDialogTime)) return
        if (!service.isSuperSupporter) return
        if (!service.superSupporterMsgRead) return
        if (service.hadFilledWhatsApp) return
        var showFillWhatsappDialogTimes = service.showFillWhatsappDialogTimes
        // The count goes 0 → 1 → 2 → 3, and from 3 on the prompt never appears again.
        if (showFillWhatsappDialogTimes >= 3) return
        // The count and time are saved before the dialog is shown, so an attempt counts even if no
        // dialog appears.
        service.showFillWhatsappDialogTimes = ++showFillWhatsappDialogTimes
        service.lastShowFillWhatsappDialogTime = System.currentTimeMillis()
        showSuperSupporterInputWhatsAppDialog()
    }
}
