package com.lanlatix.frame.commonui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlatix.frame.commonui.widget.ProgressDialog
import com.lanlatix.frame.router.Router

/**
 * The screens' base: onCreate runs onPreCreate (before the framework's onCreate), fills the fields from the intent (initRouter binds the route's
 * extras), then runs initData, onCreate(), initViews (one of the two sets the content view), initComponents,
 * observeViewModel and loadData, each open for the screen to fill. New intents go to handleNewIntent; a loading dialog can be shown over the screen.
 */
open class BaseActivity : AppCompatActivity() {

    private var loadingDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreCreate()
        super.onCreate(savedInstanceState)
        initRouter()
        bindRouter()
        injectRouter()
        injectExtras()
        injectParams()
        initParams()
        initIntentData()
        readIntentSource()
        parseIntent()
        initData()
        onStartSetup()
        onCreate()
        initViews()
        initView()
        onInitView()
        onInitHeader()
        initComponents()
        initComponent()
        initListeners()
        observeViewModel()
        observeViewModels()
        loadData()
    }

    /** Fills the fields from the route's extras. */
    open fun initRouter() {
        Router.inject(this)
    }

    open fun onPreCreate() {}

    /** The screen's own creation step (it sets its content view), after its data is read. */
    open fun onCreate() {}

    open fun bindRouter() {}
    open fun injectRouter() {}
    open fun injectExtras() {}
    open fun injectParams() {}
    open fun initParams() {}
    open fun initIntentData() {}
    open fun readIntentSource() {}
    open fun parseIntent() {}
    open fun initData() {}
    open fun onStartSetup() {}
    open fun initViews() {}
    open fun initView() {}
    /** The screen's views, then the header of its list (after onInitView). */
    open fun onInitView() {}
    open fun onInitHeader() {}
    open fun initComponents() {}
    open fun initComponent() {}
    open fun initListeners() {}
    open fun observeViewModel() {}
    open fun observeViewModels() {}
    /** Loads the screen's data; a screen that loads by reload() (also on a pull to refresh) gets it here. */
    open fun loadData() = reload()
    open fun reload() {}
    /** Refreshes the screen's data each time it comes to the front (also the first time). */
    open fun refreshData() {}

    override fun onResume() {
        super.onResume()
        refreshData()
        onPageShow()
    }

    override fun onPause() {
        super.onPause()
        onPageHide()
    }

    /** Each time the screen comes to the front (also the first time) / leaves it. */
    open fun onPageShow() {}
    open fun onPageHide() {}

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleNewIntent(intent)
        onReceiveNewIntent(intent)
    }

    open fun handleNewIntent(intent: Intent) {}
    open fun onReceiveNewIntent(intent: Intent) {}

    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        releaseRouter()
        onRelease()
    }

    open fun releaseRouter() {}
    open fun onRelease() {}

    @Suppress("DEPRECATION")
    fun showLoading() {
        if (loadingDialog?.let { it.isAdded || it.fragmentManager != null } == true) return
        loadingDialog = ProgressDialog.Builder().build().also {
            it.show(supportFragmentManager, ProgressDialog.TAG)
        }
    }

    @Suppress("DEPRECATION")
    fun hideLoading() {
        // Also dismissed while its show is still pending; once the screen is destroyed the dialog
        // has no fragment manager left and is not dismissed.
        loadingDialog?.takeIf { it.fragmentManager != null }?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    fun dismissLoading() = hideLoading()
    fun showLoadingDialog() = showLoading()
    fun dismissLoadingDialog() = hideLoading()

    /** A short toast of a text with an icon before it. */
    fun showIconToast(@DrawableRes iconRes: Int, @StringRes textRes: Int) {
        val text = TextView(this).apply {
            setText(textRes)
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            compoundDrawablePadding = (6 * resources.displayMetrics.density).toInt()
        }
        Toast(this).apply {
            @Suppress("DEPRECATION")
            view = text
            duration = Toast.LENGTH_SHORT
        }.show()
    }

    fun setStatusBarColor(@ColorRes colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }

    fun setNavigationBarColor(@ColorRes colorRes: Int) {
        window.navigationBarColor = ContextCompat.getColor(this, colorRes)
    }

    fun setSystemBarColor(@ColorRes colorRes: Int) {
        setStatusBarColor(colorRes)
        setNavigationBarColor(colorRes)
    }
}
