/*
 * Shows the login screen: a looping background video, Facebook and Google sign-in buttons, a phone
 * login-way component, a feedback entry and agreement text whose two links open full-screen web
 * pages. A sign-in tap reports a click stat, shows loading and hands the chosen ThirdType to
 * LoginViewModel, which also receives onActivityResult. Invite extras from the launching intent
 * and any new intent go to loginManager. After init, the dispatch path is checked for launch
 * stats, and any stored kick reason is shown as a dialog or a ban tip. The app icon's
 * onContinuousClick handler copies the device id.
 */
package com.lanlatix.weparty.account.login

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.commonui.widget.ColorClickSpan
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.deviceid.viewmodel.DeviceIdViewModel
import com.lanlatix.frame.effect.exoplayer.ExoPlayerHelper
import com.lanlatix.frame.ext.resourceUri
import com.lanlatix.frame.ext.clicks
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.ext.throttleFirst
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.account.R
import com.lanlatix.weparty.account.ban.banManager
import com.lanlatix.weparty.module.account.data.UserKickReason
import com.lanlatix.weparty.account.login.component.LoginWayComp
import com.lanlatix.weparty.account.login.data.ThirdType
import com.lanlatix.weparty.account.login.manager.loginManager
import com.lanlatix.weparty.account.login.viewmodel.LoginViewModel
import com.lanlatix.weparty.account.stat.AccountLoginStatEvent
import app.common.AppConfig as DebugTools
import com.lanlatix.weparty.stat.LaunchStat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import databinding.LoginBinding
import factory.LoginViewModelFactory
import kotlinx.coroutines.launch
import statusbar.StatusBarUtil
import toast.ToastUtil
import viewclick.onContinuousClick
import app.web.WebUrls

/**
 * Overrides the BaseLoginActivity hooks beforeInit, initViews, initLoginWay, initRouter and
 * afterInit; every one calls super first except beforeInit, which saves invite info before
 * delegating.
 */
class LoginActivity : BaseLoginActivity() {

    /**
     * Inflated on first access without locking; setContentView in initViews is the first use, and
     * every later view access reuses this same binding.
     */
    private val binding: LoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        LoginBinding.inflate(layoutInflater)
    }

    private val loginViewModel: LoginViewModel by viewModels { LoginViewModelFactory() }

    private val deviceIdViewModel: DeviceIdViewModel by viewModels()

    // 拉取被踢原因
    var kickReason: Long? = null

    // 用于区分被踢出时时是哪种方式登录的
    var loginType: String? = null

    // 被封时需要的用户id
    var userId: String? = null

    /**
     * Copies the new extras into the activity's own intent so later reads of this.intent, such as
     * trackDispatchPath, see them; a new intent with no extras leaves the stored one unchanged.
     */
    override fun handleNewIntent(intent: Intent) {
        super.handleNewIntent(intent)
        intent.extras?.let {
            this.intent.putExtras(it)
        }
        handleInviteIntent(intent)
    }

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setImmersive(this)
        setContentView(binding.root)
        setStatusBarColor(com.lanlatix.weparty.R.color.black)
        // The top margin is the status bar height plus 12dp, e.g. a 24px bar at density 3 gives 24
        // + 36 = 60px, keeping the button below the bar area after setImmersive.
        val feedbackParams = binding.feedbackBtn.layoutParams as ConstraintLayout.LayoutParams
        feedbackParams.topMargin = StatusBarUtil.getStatusBarHeight(this) +
                ScreenUtil.dp2px(12f)
        binding.feedbackBtn.layoutParams = feedbackParams
        setupAgreementText()
        binding.fbLoginBtn.background = DrawableBuilder().rectangle()
            .solidColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF0F79FC))
            .cornerRadius(ScreenUtil.dp2px(24f))
            .build()
        // Collected in lifecycleScope, so the click flow is cancelled when the activity is
        // destroyed; each tap passes through throttleFirst(1000) before loginWithThirdType runs.
        lifecycleScope.launch {
            binding.fbLoginBtn.clicks().throttleFirst(1000).collect {
                loginWithThirdType(ThirdType.FB)
            }
        }
        val whiteBackground = DrawableBuilder().rectangle()
            .solidColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
            .cornerRadius(ScreenUtil.dp2px(24f))
            .build()
        binding.googleLoginBtn.background = whiteBackground
        lifecycleScope.launch {
            binding.googleLoginBtn.clicks().throttleFirst(1000).collect {
                loginWithThirdType(ThirdType.GOOGLE)
            }
        }
        binding.fbLoginDebugBtn.background = whiteBackground
        // Only visible when DebugTools.isDebug() is true; its handler skips loginWithThirdType, so
        // no click stat is reported and authLogin is called instead of startAuth.
        binding.fbLoginDebugBtn.isVisible = DebugTools.isDebug()
        binding.fbLoginDebugBtn.setOnClickListener {
            showLoading()
            loginViewModel.authLogin(ThirdType.FB, "")
        }
        binding.feedbackBtn.setOnClickListener {
            Router.build(this, "/feedback").navigate()
        }
        binding.hiddenBtn.isVisible = false
        setupVideoBackground()

        // 点击应用图标复制设备id
        binding.appIconIv.onContinuousClick {
            copyDeviceId()
        }
    }

    override fun initLoginWay() {
        super.initLoginWay()
        // Only the phone login way goes to the component, since Facebook and Google have their own
        // buttons set up in initViews.
        LoginWayComp(this, binding.layoutLoginWay, loginWays = hashSetOf(ThirdType.PHONE)).start()
    }

    override fun beforeInit(): Boolean {
        // Invite info is stored before the base decides its result, so it is saved whatever
        // super.beforeInit returns.
        handleInviteIntent(intent)
        return super.beforeInit()
    }

    override fun initRouter() {
        super.initRouter()
        Router.inject(this)
    }

    private fun loginWithThirdType(thirdType: ThirdType) {
        // The click stat is reported before loading appears and auth starts, so it is sent even if
        // the auth later fails.
        AccountLoginStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            typeStat.setValue(thirdType.toStatValue())
            sourceStat.setValue(getLoginSource())
            report()
        }
        // Nothing in this class hides the loading again; that is left to whoever handles the auth
        // outcome.
        showLoading()
        loginViewModel.startAuth(thirdType, this)
    }

    private fun setupVideoBackground() {
        // Loops the raw login_bg video, cropped to fill videoBg, starting playback at once;
        // observeLifecycle ties the player to this activity's lifecycle.
        ExoPlayerHelper.Builder(binding.videoBg)
            .setUri(resourceUri(R.raw.login_bg))
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .setRepeatMode(Player.REPEAT_MODE_ONE)
            .setPlayWhenReady(true)
            .build()
            .observeLifecycle(lifecycle)
    }

    override fun afterInit() {
        super.afterInit()
        trackDispatchPath()
        handleKickReason()
    }

    private fun copyDeviceId() {
        // The result is observed with this activity as owner, so the success or failure toast is
        // only delivered while the activity is active.
        deviceIdViewModel.copyDeviceIdToClipBoard(App.instance.getDeviceIdService().getDeviceId()).observe(this) { isSuc ->
            if (isSuc) {
                ToastUtil.show(R.string.account_copy_device_id_success)
            } else {
                ToastUtil.show(R.string.account_copy_device_id_fail)
            }
        }
    }

    /**
     * 获取登录方式的名称
     */
    private fun getLoginWayName(type: String?): String {
        // Maps the stored login type value to its display name; null or any value other than the
        // three ThirdType values gives an empty name.
        val loginWay = when (type) {
            ThirdType.FB.value -> {
                ResourceUtil.getString(R.string.account_fb)
            }
            ThirdType.GOOGLE.value -> {
                ResourceUtil.getString(R.string.account_google)
            }
            ThirdType.PHONE.value -> {
                ResourceUtil.getString(R.string.account_phone)
            }
            else -> {
                ""
            }
        }
        return loginWay
    }

    private fun setupAgreementText() {
        // Without LinkMovementMethod the spans' onClick would never fire on taps in the TextView.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        val privacyPolicy = ResourceUtil.getString(R.string.account_privacy_policy)
        val serviceTerms = ResourceUtil.getString(R.string.account_service_terms)
        // The tip is formatted with the terms first, then the policy, and indexOf finds each
        // inserted text so its span covers exactly it; for "Agree to Terms and Privacy", Terms
        // starts at 9 and its span covers 9 until 14.
        val totalStr = ResourceUtil.getString(R.string.account_user_agreement_tips, serviceTerms, privacyPolicy)
        val privacyPolicySpannable = SpannableStringBuilder(totalStr)
        val privacyPolicyIndex = totalStr.indexOf(privacyPolicy)
        val serviceTermsIndex = totalStr.indexOf(serviceTerms)

        // This first span opens WebUrls.serviceTermsUrl in the full-screen web page; the second
        // span opens WebUrls.privacyPolicyUrl the same way.
        privacyPolicySpannable.safeSetSpan(
            object : ColorClickSpan(com.lanlatix.weparty.R.color.white) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    Router.build(this@LoginActivity, "/web/full_screen")
                        .putStringExtra("extra_url", WebUrls.serviceTermsUrl).navigate()
                }
            },
            serviceTermsIndex,
            serviceTermsIndex +
                    serviceTerms.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        privacyPolicySpannable.safeSetSpan(
            object : ColorClickSpan(com.lanlatix.weparty.R.color.white) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    Router.build(this@LoginActivity, "/web/full_screen")
                        .putStringExtra("extra_url", WebUrls.privacyPolicyUrl).navigate()
                }
            },
            privacyPolicyIndex,
            privacyPolicyIndex + privacyPolicy.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.agreementText.text = privacyPolicySpannable
    }

    /**
     * 处理邀请码相关信息
     */
    private fun handleInviteIntent(intent: Intent?) {
        // Any extra may be missing and a null intent gives three nulls; saveInviteInfo is called
        // in every case.
        val uidInvite = intent?.getStringExtra("extra_invite_uid_code")
        val roomId = intent?.getStringExtra("extra_invite_room_id_code")
        val inviteScene = intent?.getStringExtra("share_scene")
        loginManager.saveInviteInfo(uidInvite, roomId, inviteScene)
    }

    private fun trackDispatchPath() {
        val dispatchPath = intent.getStringExtra("key_dispatch_path")
        // Only a non-null, non-empty dispatch path marks the launch as not normal; otherwise
        // LaunchStat is left as it was.
        if (dispatchPath?.isNotEmpty() == true) {
            LaunchStat.setNormalLaunch(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the view model receives the results of activities started during the auth
        // it began with this activity.
        loginViewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so returning to this screen from another one records another
        // show event.
        AccountLoginStatEvent(CommonEventValue.Action.SHOW).apply {
            pageStat.setValue(AccountLoginStatEvent.Page.SIGN_UP_LOG_IN)
            sourceStat.setValue(getLoginSource())
            report()
        }
    }

    /**
     * 处理被踢原因
     */
    private fun handleKickReason() {
        // A null kickReason shows nothing; values other than the three below are ignored because
        // the when has no else branch.
        val data = kickReason ?: return
        when {
            // 踢下线
            data == UserKickReason.REASON_KICK_ONLINE_BY_MULTIPOINT_LOGIN.value -> {
                val loginWay = getLoginWayName(loginType)
                // The login-way name fills both format arguments of account_kick_off; for an
                // unknown loginType both are empty.
                val title = ResourceUtil.getString(R.string.account_kick_off, loginWay, loginWay)
                CommonDialog.Builder()
                    .setTitle(title)
                    .setCancelable(false)
                    .build()
                    .show(supportFragmentManager)
            }
            // 封禁
            data == UserKickReason.REASON_LOCAL_KICK_BLOCK.value -> {
                // userId is passed as stored; nothing in this class assigns it, so it may still be
                // null here.
                banManager.showBannerAccountTip(userId)
            }
            // token 过期
            data == UserKickReason.REASON_LOCAL_KICK_TOKEN_EXPIRE.value -> {
                CommonDialog.Builder()
                    .setTitle(ResourceUtil.getString(R.string.account_token_expire))
                    .setCancelable(false)
                    .build()
                    .show(supportFragmentManager)
            }
        }
    }
}
