/*
 * Base activity that wraps its context for locale and split resources, runs a fixed sequence of
 * init hooks on creation, and manages one reusable loading dialog plus one replaceable tip dialog.
 * Subclasses override the open hooks, and onCreate calls them in order. It may then open a routed
 * dialog fragment named by the "sub_page" intent extra, and onNewIntent repeats that for later
 * intents. Both dialogs are dismissed in onDestroy, and instance state is not saved while the
 * window holds a ViewPager2.
 */
package com.lanlatix.weparty.commonui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import activityinit.ActivityInitializer
import app.locale.LocaleManagerHolder
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.apm.apmService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.manager.deeplinkRouterManager
import com.lanlatix.frame.util.ContextStateUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import tipdialog.TipDialog

open class BaseActivity : AppCompatActivity() {

    var tipDialog: TipDialog? = null

    var loadingDialog: TipDialog? = null

    /**
     * Gates handleSubPageIntent; a subclass can return false to stop sub_page extras from opening
     * a dialog fragment.
     */
    open fun shouldHandleDeeplink(): Boolean = deeplinkEnabled

    val deeplinkEnabled: Boolean = true

    open fun onPreCreate() { }

    open fun onPostCreateHook() { }

    open fun shouldInitOnCreate(): Boolean = true

    open fun onNewIntentReceived(intent: Intent?) { }

    open fun onInitViews() { }

    open fun onInitData() { }

    open fun onInitListeners() { }

    open fun onInitObservers() { }

    fun setNavBarColorRes(@ColorRes colorRes: Int) {
        window.navigationBarColor = ResourceHelper.getColorForResId(colorRes)
    }

    /**
     * The locale wrapper is applied before super so the activity's resources come from the wrapped
     * context; the split check runs afterwards, once the base context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        val wrappedContext = LocaleManagerHolder.getInstance()?.wrapContext(newBase)
        super.attachBaseContext(wrappedContext)
        ResourceHelper.ensureSplitInstalled(this)
    }

    /**
     * Creates the loading dialog lazily on first use and reuses the same instance afterwards.
     */
    fun ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = TipDialog.Builder(this)
                .setType(1)
                .create()
        }
    }

    /**
     * False when the loading dialog was never created.
     */
    fun isLoadingShowing(): Boolean {
        return loadingDialog?.isShowing == true
    }

    fun showLoadingDialog() {
        ensureLoadingDialog()
        loadingDialog?.show()
    }

    /**
     * 展示文字提示的Toast
     */
    fun showTipDialog(tipWord: String, showTime: Long = 1500) {
        // Any previous tip is dismissed first, even when the activity turns out to be invalid and
        // no new tip is shown, so at most one tip is held in tipDialog.
        dismissTipDialog()
        if (ContextStateUtil.isActivityInvalid(this)) return
        tipDialog = TipDialog.Builder(this)
            .setType(0)
            .setTipWord(tipWord)
            .setShowTime(showTime)
            .create()

        tipDialog?.show()
    }

    /**
     * 展示带有Icon和文案提示的Toast
     */
    fun showTipDialog(@DrawableRes iconRes: Int, @StringRes strRes: Int, showTime: Long = 1500) {
        // Same replace-then-show flow as the text variant, with the icon and text resolved from
        // resource IDs.
        dismissTipDialog()
        if (ContextStateUtil.isActivityInvalid(this)) return
        tipDialog = TipDialog.Builder(this)
            .setType(5)
            .setIcon(ResourceHelper.getDrawable(iconRes))
            .setTipWord(ResourceHelper.getString(strRes))
            .setShowTime(showTime)
            .create()

        tipDialog?.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    fun dismissTipDialog() {
        tipDialog?.dismiss()
    }

    /**
     * 静态Fragment解析并跳转的逻辑
     */
    open fun handleSubPageIntent(intent: Intent?) {
        // Nothing happens unless deeplink handling is allowed and the router is ready, or when the
        // intent lacks a non-empty sub_page extra.
        if (!shouldHandleDeeplink() || !deeplinkRouterManager.isReady()) return
        intent ?: return
        val subPage = intent.getStringExtra("sub_page")
        if (subPage.isNullOrEmpty()) return
        // The route must resolve to a BaseDialogFragment or to null; the whole intent extras
        // bundle becomes its arguments.
        val fragment = Router.getFragment(subPage) as BaseDialogFragment?
        fragment?.apply {
            arguments = intent.extras
            show(supportFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so overrides cannot rely on restored state or a content
        // view.
        onPreCreate()
        super.onCreate(savedInstanceState)
        apmService.onActivityCreate()
        if (shouldInitOnCreate()) {
            // Order matters: views exist before the post-create hook, observers and listeners, and
            // data loads last, just before a sub_page dialog may open. Returning false from
            // shouldInitOnCreate skips all of this, including the sub_page handling.
            ActivityInitializer.init(this)
            onInitViews()
            onPostCreateHook()
            onInitObservers()
            onInitListeners()
            onInitData()
            handleSubPageIntent(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDialog()
        dismissTipDialog()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onNewIntentReceived(intent)
        // 处理静态Fragment直接跳转的逻辑
        handleSubPageIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // contains the ViewPager2 give up calling super.onSaveInstanceState
        window.decorView.takeIf { !containsViewPager(it) }?.let {
            super.onSaveInstanceState(outState)
        }
    }

    /**
     * Depth-first search of the view tree; any stops at the first child whose subtree holds a
     * ViewPager2.
     */
    fun containsViewPager(view: View): Boolean {
        if (view is ViewPager2) return true
        if (view is ViewGroup) {
            return (0 until view.childCount)
                .map { view.getChildAt(it) }
                .any { containsViewPager(it) }
        }
        return false
    }
}
