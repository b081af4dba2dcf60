/*
 * Entry activity that checks login and registration state, shows the home fragment and passes a
 * deeplink from the launching intent to the router. handleIntent runs from onInitViews and again
 * for each new intent. If the user is not logged in or must still register, it opens /login or
 * /register with the intent's extras and finishes this activity. Otherwise it shows HomeFragment
 * and routes any deeplink that does not point at the main page. After a deeplink has been routed,
 * deeplinkRouted makes shouldHandleDeeplink return false, and onResume runs an update check on
 * every resume.
 */
package com.lanlatix.weparty

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import com.lanlatix.frame.aab.util.ResourceUtil.getColorForResId
import com.lanlatix.frame.push.manager.pushService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.manager.deeplinkRouterManager
import com.lanlatix.frame.statistics.StatEvent
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.attribution.AttributionModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.share.ShareModule
import com.lanlatix.weparty.stat.manager.serveReportManager
import com.lanlatix.weparty.stat.reportEnterHome
import com.lanlatix.weparty.stat.reportLaunchEvents
import com.lanlatix.weparty.storage.AppPref
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.update.updateManager
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import statusbar.StatusBarUtil as StatusBarHelper

class MainActivity : BaseActivity() {

    companion object

    /**
     * Set by handleIntent once a deeplink has been routed, which turns shouldHandleDeeplink to
     * false; nothing in this class resets it.
     */
    @JvmField
    var deeplinkRouted = false

    private fun showHome() {
        showHomeFragment()
    }

    override fun shouldHandleDeeplink(): Boolean = !deeplinkRouted

    override fun onNewIntentReceived(intent: Intent?) {
        super.onNewIntentReceived(intent)
        handleIntent(intent)
    }

    override fun onInitViews() {
        super.onInitViews()
        window.setBackgroundDrawable(ColorDrawable(getColorForResId(R.color.white)))
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        StatusBarHelper.setTransparentStatusBar(this)
        setContentView(R.layout.activity_main)
        // Runs after setContentView, so R.id.fl_content exists when showHomeFragment replaces its
        // content.
        handleIntent(intent)
    }

    override fun onInitData() {
        super.onInitData()
        // The launch and instance-id reports run on every data init, before and regardless of the
        // login check.
        reportLaunchEvents(false)
        serveReportManager.reportFirebaseAppInstanceId()
        val accountModule = AccountModule
        if (accountModule.isLoggedIn()) {
            accountModule.clearSession()
            AttributionModule.reset()
            StatEvent.setUserId(ProfileModule.getCurrentSid())
            ShareModule.dismissShareDialog()
            pushService.getPushTokenAndReport()
            serveReportManager.getNeedReportOrdersAndReport()
            // These Crashlytics custom keys, including the uid, are set only on the logged-in
            // path.
            Firebase.crashlytics.setCustomKeys {
                key("uid", AccountModule.getUid())
                key("BuildType", "release")
                key("IS_RELEASE", true)
            }
        }
    }

    fun showHomeFragment() {
        // An existing HomeFragment is found by its simple class name tag and reused. If that
        // instance is detached, the method returns with no transaction and no enter-home report;
        // if none exists, a new one is made.
        val fragment = (supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName) as? HomeFragment)?.let {
            if (it.isDetached) {
                return
            }
            it
        } ?: HomeFragment.newInstance()
        // Replacing with the same tag keeps at most one tagged HomeFragment in fl_content; commit
        // is asynchronous.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_content, fragment, HomeFragment::class.java.simpleName)
            .commit()
        reportEnterHome()
    }

    fun isNotLoggedIn(): Boolean {
        return !AccountModule.isLoggedIn()
    }

    fun isRegisterRequired(): Boolean {
        return AppPref.needRegister
    }

    override fun shouldInitOnCreate(): Boolean {
        // When this activity is not the root of its task, it finishes itself and reports false so
        // init is skipped.
        return if (!isTaskRoot) {
            finish()
            false
        } else {
            true
        }
    }

    fun handleIntent(intent: Intent?) {
        // Read before the gate checks, but used only on the home path; the login and register
        // paths pass it on inside the forwarded extras.
        val deeplink = intent?.getStringExtra(deeplinkRouterManager.source)
        if (isNotLoggedIn()) {
            // Forwards all incoming extras, or an empty Bundle if intent is null. finish runs
            // after navigate, so this activity leaves the stack once the target is opened.
            Router.build(this, "/login")
                .putExtras(intent?.extras ?: Bundle())
                .navigate()
                .also { finish() }
            return
        }
        if (isRegisterRequired()) {
            Router.build(this, "/register")
                .putExtras(intent?.extras ?: Bundle())
                .navigate()
                .also { finish() }
            return
        }
        // Home is shown before routing, so a deeplink target opens on top of it.
        showHome()
        if (intent == null) return
        if (deeplink.isNullOrEmpty()) return
        // The main page is already showing, so a deeplink to it needs no routing
        if (deeplink.startsWith(Router.addSchemeAndHost("/main"))) return
        // For example, a deeplink beginning with addSchemeAndHost("/main") returned on the line
        // above, while any other non-empty value sets the flag and navigates with all the intent's
        // extras.
        deeplinkRouted = true
        Router.build(this, deeplink)
            .putIntentExtras(intent)
            .navigate()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        updateManager.checkUpdate(this)
    }
}
