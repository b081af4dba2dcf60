/*
 * Builds a settings screen with one row for deleting the account, and confirms that action in a
 * dialog before calling loginManager.deleteAccount(). initViews sets a light status bar, attaches
 * the lazily inflated layout, and adds a single-item section to the group list, whose click opens
 * the dialog.
 */
package com.lanlatix.weparty.setting.other

import android.view.View
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.account.login.manager.loginManager
import com.lanlatix.weparty.setting.R
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView
import databinding.SettingOtherBinding
import statusbar.StatusBarUtil

class SettingOtherActivity : BaseActivity() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must be touched only from the main
     * thread; setContentView(binding.root) is what first inflates it.
     */
    private val binding: SettingOtherBinding by lazy(LazyThreadSafetyMode.NONE) {
        SettingOtherBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setStatusBarLightTheme(this)
        setContentView(binding.root)
        // The row is 48dp tall, and the 24dp value is used as the icon's width and height, not as
        // padding.
        val height = ScreenUtil.dpToPx(48f)
        val padding = ScreenUtil.dpToPx(24f)


        val item = binding.groupList.createItemView(
            ResourceUtil.getDrawable(R.drawable.setting_delete_account),
            ResourceUtil.getString(R.string.setting_delete_account), null,
            1, height)
        QMUIGroupListView.newSection(this)
            .setLeftIconSize(padding, padding)
            .addItemView(item) {
                showDeleteAccountDialog(this, it)
            }
            .addTo(binding.groupList)

    }


    companion object {
        /**
         * The helper lives in the companion object, so the activity it shows the dialog on is
         * passed in explicitly.
         */
        private fun showDeleteAccountDialog(activity: BaseActivity, view: View) {
            val dialog = CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(R.string.setting_delete_account_tip))
                .setOnPositive {
                    loginManager.deleteAccount()
                }
                .setPositiveCountDownMs(30 * 1000L)
                .setCancelable(true)
                .build()
            dialog.show(activity.supportFragmentManager)
        }
    }
}
