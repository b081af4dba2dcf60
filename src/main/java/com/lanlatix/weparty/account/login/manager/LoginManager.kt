/*
 * Keeps the signed-in session (logged-in flag, uid, token, short id) in memory and mirrors every
 * change into AppPref, and runs the login, verify-code, token-refresh, logout and kick-out flows
 * over LoginService. Each successful login goes through saveLoginResult and then notifyLogin to
 * the registered AccountListeners. Logout clears the session, signs out of the auth provider,
 * wipes many modules' caches and can open the login screen. Kick pushes, token-refresh failure and
 * bans all end in logout plus a route to "/login", guarded by kickingOut and tokenExpiring. Work
 * is launched on this object's own worker-pool scope and switches to Dispatcher.UI for logout and
 * navigation.
 */
package com.lanlatix.weparty.account.login.manager

import android.app.Activity
import android.content.Intent
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.network.PushListener
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.storage.sp.AppPref
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.DeviceInfo
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule as AccountInfo
import com.lanlatix.weparty.account.AccountListener
import com.lanlatix.weparty.module.account.AccountLocalService
import com.lanlatix.weparty.account.ban.banManager
import com.lanlatix.weparty.module.account.data.UserKickReason
import com.lanlatix.weparty.account.login.LoginActivity
import com.lanlatix.weparty.account.login.auth.AuthManager as LoginAuthHelper
import com.lanlatix.weparty.account.login.data.GetVerifyCodeReason
import com.lanlatix.weparty.account.login.data.LoginResult
import com.lanlatix.weparty.account.login.data.ThirdType
import com.lanlatix.weparty.account.stat.AccountLogoutStatEvent
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.message.MessageDynamicModule
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.profile.manager.profileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.skin.manager.getSkinManager
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.socket.ApiResponse
import cache.LocalCache as CacheManager
import app.common.AppConfig
import chat.ChatManager
import live.LiveModule
import logging.Logger
import app.util.collect.ObserverList
import com.lanlatix.weparty.game.miccharmpk.manager.micCharmPKManager
import proto.AccountQueryRequest
import proto.KickOutMessage
import proto.LoginRequest
import proto.PhoneLoginRequest
import proto.RefreshTokenRequest
import proto.SetPasswordRequest
import proto.VerifyCodeRequest
import resource.DownloadError
import app.common.Result2
import service.LoginService
import stats.StatsReporter
import toast.ToastUtil

/**
 * The class is its own CoroutineScope, so every bare launch inside it runs on the SupervisorJob
 * scope built at the end of the class.
 */
class LoginManager : LoginApi, CoroutineScope {
    /**
     * Lazy, so the service is fetched from the network service on first use rather than while the
     * object is constructed.
     */
    private val loginService: LoginService by lazy {
        App.instance.getNetworkService().getService(LoginService::class.java)
    }
    /**
     * Written only through setLoggedIn, which also stores the value in AppPref, so the memory copy
     * and the stored flag change together.
     */
    private var loggedIn: Boolean = false
    /**
     * Re-entry guard for kickOut and handleKickOut: a kick that starts while another is running
     * returns at once. Both paths reset it after navigating, or early when the login screen is
     * already on top.
     */
    private var kickingOut = false

    private val listeners = ObserverList<AccountListener>()

    /**
     * Set by setLoginExtras. loginExtraOne and loginExtraThree go into the third-party
     * LoginRequest, and loginExtraOne and loginExtraTwo go to OperationManager after any saved
     * login, so they must be set before the login call.
     */
    var loginExtraOne: String? = null
    var loginExtraTwo: String? = null
    var loginExtraThree: String? = null

    /**
     * Subscribed in init. matches lets through only non-null messages with the multipoint-login
     * reason, so other kick reasons on this uri never reach handleKickOut.
     */
    private val kickNotifyListener = object : PushListener<KickOutMessage>() {
        override fun getUri(): String = "USER_LOGIN_KICK_NOTIFY"

        override fun matches(data: KickOutMessage?): Boolean {
            return data != null && data.reason == UserKickReason.REASON_KICK_ONLINE_BY_MULTIPOINT_LOGIN.value
        }

        override fun onMessage(data: KickOutMessage) {
            handleKickOut(data)
        }
    }

    /**
     * uid, token and shortId are changed only through their setters, which write AppPref too;
     * logout resets them to 0, "" and 0.
     */
    private var uid: Long = 0
    private var token: String = ""
    private var shortId: Long = 0

    /**
     * Restores the stored session through the setters, which write the same values back to
     * AppPref, then subscribes to kick pushes and registers the ban listeners.
     */
    init {
        AppPref.let {
            setLoggedIn(it.isLogin)
            setUid(it.uid)
            setToken(it.token)
            setShortId(it.sid)
        }
        App.instance.getNetworkService().subscribeNotify(kickNotifyListener)
        banManager.registerListeners()
    }

    /**
     * Uses AccountLocalService.fbAccount when it is non-empty. Otherwise it falls back to the
     * device-id service, and a null id from that service becomes "".
     */
    fun getDeviceId(): String {
        val id = AccountLocalService.fbAccount
        return if (id.isEmpty()) {
            App.instance.getDeviceIdService().getDeviceId().orEmpty()
        } else {
            id
        }
    }

    override fun isLoggedIn(): Boolean {
        return loggedIn
    }

    override fun addListener(listener: AccountListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: AccountListener) {
        listeners.remove(listener)
    }

    /**
     * Gathers the device token, the emulator and virtual-apk flags and the risk token, then sends
     * one LoginRequest. Only a Success whose inner data is non-null saves the session and notifies
     * listeners; a failure or null data is returned unchanged and leaves the state alone.
     */
    override suspend fun loginThirdParty(thirdType: ThirdType, thirdToken: String?): Result2<ApiResponse<LoginResult?>> {
        val deviceToken = App.instance.getDeviceIdService().fetchDeviceId()
        val isEmulator = App.instance.getSecurityService().isEmulator()
        val isVirtualApk = App.instance.getSecurityService().isVirtualApk()
        val riskToken = StatsReporter.getRiskToken()
        Logger.debug(
            "tag_account_login",
            "login, isVirtualApk:$isVirtualApk, isEmulator$isEmulator"
        )
        // isRoot carries the emulator flag and isSimi carries the virtual-apk flag. area gets the
        // language code and lang gets the country, or "" when there is none.
        val result = loginService.login(
            LoginRequest(
            thirdToken = thirdToken,
            thirdType = thirdType.value,
            channel = AppConfig.getChannel(),
            imei = getDeviceId(),
            deviceToken = deviceToken,
            isRoot = isEmulator,
            isSimi = isVirtualApk,
            riskToken = riskToken,
            area = getLanguageManager().getLanguageCode(),
            lang = getLanguageManager().getLanguageCountry().orEmpty(),
            systemVersion = DeviceInfo.osVersion,
            mob = loginExtraOne,
            deviceId = loginExtraThree
        )
        )
        if (result is Result2.Success) {
            val data = result.data.data
            if (data != null) {
                saveLoginResult(data, thirdType)
                notifyLogin()
            }
        }
        return result
    }

    /**
     * Only asks the server to send a code and touches no session state; imei uses the same
     * fallback as getDeviceId.
     */
    override suspend fun phoneVerifyCode(
        phoneNumber: String,
        verifyCodeReason: GetVerifyCodeReason
    ): Result2<ApiResponse<Any?>> {
        val deviceToken = App.instance.getDeviceIdService().fetchDeviceId()
        return loginService.sendVerifyCode(
            VerifyCodeRequest(
            phoneNumber = phoneNumber,
            area = getLanguageManager().getLanguageCode(),
            imei = getDeviceId(),
            deviceToken = deviceToken,
            reason = verifyCodeReason.value
        )
        )
    }

    /**
     * Fans the code out to every listener, in the order ObserverList holds them.
     */
    override fun notifyVerifyCode(verifyCode: String) {
        listeners.forEach { it.onVerifyCode(verifyCode) }
    }

    /**
     * Suspends until the Play Services task ends: success resumes with Result2.Success(Any()), and
     * failure resumes through SmsFailureListener with a Result2.Failure. Both paths check
     * isActive, so a coroutine that was already cancelled is not resumed.
     */
    override suspend fun startSmsRetriever(activity: Activity): Result2<Any?> = suspendCancellableCoroutine { continuation ->
        val client = SmsRetriever.getClient(activity)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener(OnSuccessListener {
            if (continuation.isActive) {
                continuation.resume(Result2.Success(Any()))
            }
        }).addOnFailureListener(SmsFailureListener(continuation))
    }

    /**
     * Sends a PhoneLoginRequest that carries the verify code and an empty password. Success with
     * non-null data is saved with login type PHONE and notified, the same way as loginThirdParty.
     */
    override suspend fun phoneVerifyCodeRegister(
        phoneNumber: String,
        verifyCode: String,
        password: String
    ): Result2<ApiResponse<LoginResult?>> {
        val deviceToken = App.instance.getDeviceIdService().fetchDeviceId()
        val isEmulator = App.instance.getSecurityService().isEmulator()
        val isVirtualApk = App.instance.getSecurityService().isVirtualApk()
        val riskToken = StatsReporter.getRiskToken()
        val result = loginService.phoneLogin(
            PhoneLoginRequest(
                phone = phoneNumber,
                password = "",
                verifyCode = verifyCode,
                imei = getDeviceId(),
                deviceToken = deviceToken,
                deviceId = password,
                isRyid = isEmulator,
                isSimiKey = isVirtualApk,
                riskToken = riskToken
            )
        )
        if (result is Result2.Success) {
            val data = result.data.data
            if (data != null) {
                saveLoginResult(data, ThirdType.PHONE)
                notifyLogin()
            }
        }
        return result
    }

    /**
     * The password counterpart of phoneVerifyCodeRegister: the password is filled, the verify code
     * is empty and biz goes in deviceId. Success with non-null data is also saved as PHONE.
     */
    override suspend fun phonePasswordLogin(
        phoneNumber: String,
        password: String,
        biz: String
    ): Result2<ApiResponse<LoginResult?>> {
        val deviceToken = App.instance.getDeviceIdService().fetchDeviceId()
        val isEmulator = App.instance.getSecurityService().isEmulator()
        val isVirtualApk = App.instance.getSecurityService().isVirtualApk()
        val riskToken = StatsReporter.getRiskToken()
        val result = loginService.phoneLogin(
            PhoneLoginRequest(
            phone = phoneNumber,
            password = password,
            verifyCode = "",
            imei = getDeviceId(),
            deviceToken = deviceToken,
            deviceId = biz,
            isRyid = isEmulator,
            isSimiKey = isVirtualApk,
            riskToken = riskToken
        )
        )
        if (result is Result2.Success) {
            val data = result.data.data
            if (data != null) {
                saveLoginResult(data, ThirdType.PHONE)
                notifyLogin()
            }
        }
        return result
    }

    /**
     * Overwrites all three extras, so passing null clears one; the values stay until the next
     * call.
     */
    override fun setLoginExtras(mob: String?, mobTitle: String?, deviceId: String?) {
        loginExtraOne = mob
        loginExtraTwo = mobTitle
        loginExtraThree = deviceId
    }

    /**
     * Sets the password of the logged-in account's phone, as after a verify-code sign-up.
     */
    override suspend fun setPhonePassword(phone: String, password: String): Result2<ApiResponse<Any?>> {
        return loginService.setPassword(SetPasswordRequest(phone, password))
    }

    /**
     * Keeps the invite a shared link carried (inviter, room and share scene) until the next call.
     */
    override fun saveInviteInfo(uidInvite: String?, roomId: String?, inviteScene: String?) {
        // All three are overwritten on each call, so a null argument clears the stored value.
        inviteUid = uidInvite
        inviteRoomId = roomId
        this.inviteScene = inviteScene
    }

    var inviteUid: String? = null
    var inviteRoomId: String? = null
    var inviteScene: String? = null

    /**
     * At most one refresh runs at a time: compareAndSet lets only the first caller through, and
     * expiries reported while it runs return at once. With no stored refresh token it logs out and
     * kicks on the UI thread without a server call. Otherwise it tries the refresh up to three
     * times.
     */
    override fun onTokenExpire() {
        launch {
            if (!tokenExpiring.compareAndSet(false, true)) {
                return@launch
            }
            if (AppPref.refreshToken.isEmpty()) {
                withContext(Dispatcher.UI) {
                    logout(false)
                    kickOut(UserKickReason.REASON_LOCAL_KICK_TOKEN_EXPIRE, null)
                }
                tokenExpiring.set(false)
                return@launch
            }
            var success = false
            // Up to three attempts to refresh the token
            for (i in 1..3) {
                // Here token is the field, because the local token declared below is scoped to the
                // if block. The request pairs the current access token with the stored refresh
                // token.
                val result = loginService.refreshToken(
                    RefreshTokenRequest(token, AppPref.refreshToken)
                )
                if (result is Result2.Success) {
                    // Only a Success with a non-empty token counts. A Success with a null or empty
                    // token uses up that attempt like a failure. Only the access token is
                    // replaced; the stored refresh token is kept.
                    val token = result.data.data
                    if (!token.isNullOrEmpty()) {
                        setToken(token)
                        success = true
                        break
                    }
                }
            }
            // Cleared before the failure handling, so an expiry reported later can start a new
            // refresh.
            tokenExpiring.set(false)
            if (!success) {
                // After three failed attempts the logout is reported as TOKEN_EXPIRE, before
                // logout and kickOut run on the UI thread.
                AccountLogoutStatEvent(AccountLogoutStatEvent.Action.TOKEN_EXPIRE).apply {
                    opUidStat.setValue(AccountInfo.getUid())
                    report()
                }
                withContext(Dispatcher.UI) {
                    logout(false)
                    kickOut(UserKickReason.REASON_LOCAL_KICK_TOKEN_EXPIRE, null)
                }
            }
        }
    }

    private val tokenExpiring = AtomicBoolean(false)

    /**
     * Clears the session in memory and in AppPref, marks that registration is needed and drops the
     * refresh token, then signs out of the provider, notifies listeners and clears module state.
     * Navigation happens only when toNavigate is exactly true, so null and false skip it. It is
     * also skipped when LoginActivity is already on top, and the flags clear the task stack.
     */
    override fun logout(toNavigate: Boolean?) {
        setLoggedIn(false)
        setUid(0)
        setShortId(0)
        setToken("")
        AppPref.let {
            it.needRegister = true
            it.refreshToken = ""
        }
        // Read before it is reset below, because the provider sign-out needs the type of the login
        // that is ending. The sign-out runs only when there is a top activity.
        val loginType = AccountLocalService.loginType
        AppUtil.getTopActivity()?.let {
            LoginAuthHelper(null).signOut(loginType, it)
        }
        AccountLocalService.loginType = ""
        notifyLogout()
        WalletDialogHelper.clearWalletState()
        GiftModule.clearGifts()
        RoomManager.clear()
        ChatManager.clear()
        MessageDynamicModule.clear()
        CacheManager.clear()
        FollowModule.clearCache()
        LiveModule.clear()
        micCharmPKManager.clear()
        getSkinManager().clearCurrentSkin()
        globalConfigManager.logout()
        if (toNavigate == true) {
            if (isLoginScreenShowing()) {
                return
            }
            val myContext = AppUtil.getAppContext()
            Router.build(myContext, "/login")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate()
        }
    }

    /**
     * Called right after saveLoginResult, so listeners see the new uid and token.
     */
    fun notifyLogin() {
        listeners.forEach { it.onLogin() }
    }

    /**
     * Runs after the session fields are reset but before the module caches are cleared.
     */
    fun notifyLogout() {
        listeners.forEach { it.onLogout() }
    }

    override fun getShortId(): Long {
        return shortId
    }

    /**
     * On the UI thread: reports the ban, logs out, then kicks with the block reason. The tip
     * content is passed through to the login screen's extras.
     */
    override fun onUserBanned(tipContent: String?) {
        launch(Dispatcher.UI) {
            AccountLogoutStatEvent(AccountLogoutStatEvent.Action.USER_BANNED).apply {
                opUidStat.setValue(AccountInfo.getUid())
                report()
            }
            logout()
            kickOut(UserKickReason.REASON_LOCAL_KICK_BLOCK, tipContent)
        }
    }

    /**
     * On Success it logs out and navigates on the UI thread; on Failure it only shows the error
     * message as a toast, leaving the session in place.
     */
    override fun deleteAccount() {
        launch {
            val result = loginService.deleteAccount()
            if (result is Result2.Success) {
                withContext(Dispatcher.UI) {
                    logout(true)
                }
            } else if (result is Result2.Failure) {
                withContext(Dispatcher.UI) {
                    ToastUtil.show(result.error.msg)
                }
            }
        }
    }

    /**
     * Logs out without navigating, then opens the login screen with the reason value and content
     * as extras, unless LoginActivity is already on top. The call runs synchronously and resets
     * the flag on both exits. So the guard only stops nested calls made during it, for example
     * from a logout listener.
     */
    fun kickOut(reason: UserKickReason, content: String? = null) {
        if (kickingOut) {
            return
        }
        kickingOut = true
        logout(false)
        if (isLoginScreenShowing()) {
            kickingOut = false
            return
        }
        val context = AppUtil.getAppContext()
        Router.build(context, "/login")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putLongExtra("key_kick_out_reason", reason.value)
            .putStringExtra("key_kick_out_content", content)
            .navigate()
        kickingOut = false
    }

    /**
     * On the UI thread it ignores pushes for a uid other than the current one and pushes that
     * arrive during another kick. The login type is read before logout clears it and is passed to
     * the login screen along with the push's reason.
     */
    fun handleKickOut(data: KickOutMessage) {
        launch(Dispatcher.UI) {
            if (data.uid != AccountInfo.getUid()) {
                return@launch
            }
            if (kickingOut) {
                return@launch
            }
            val loginType = AccountLocalService.loginType
            kickingOut = true
            AccountLogoutStatEvent(AccountLogoutStatEvent.Action.KICK_OUT).apply {
                opUidStat.setValue(AccountInfo.getUid())
                reasonStat.setValue(data.reason)
                report()
            }
            logout(false)
            if (isLoginScreenShowing()) {
                kickingOut = false
                return@launch
            }
            Router.build(AppUtil.getAppContext(), "/login")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putLongExtra("key_kick_out_reason", data.reason)
                .putStringExtra("key_kick_out_login_type", loginType)
                .navigate()
            kickingOut = false
        }
    }

    /**
     * Passes the phone and the getDeviceId value straight to the service, with no state change.
     */
    override suspend fun queryPhoneStatus(phone: String): Result2<ApiResponse<Any?>> {
        return loginService.queryPhoneStatus(phone, getDeviceId())
    }

    /**
     * Direct pass-through to the service; the uid and shortId strings are not checked here.
     */
    override suspend fun queryAccount(
        uid: String,
        shortId: String
    ): Result2<ApiResponse<Any?>> {
        return loginService.queryAccount(AccountQueryRequest(uid, shortId))
    }

    /**
     * True only when the top activity is a LoginActivity; a null top activity gives false.
     */
    fun isLoginScreenShowing(): Boolean {
        return AppUtil.getTopActivity() is LoginActivity
    }

    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
        AppPref.isLogin = loggedIn
    }

    /**
     * Marks that this device has logged in, then stores the flag, uid, token, short id and refresh
     * token. After that it updates the profile, records the login type and passes loginExtraOne
     * and loginExtraTwo to OperationManager.
     */
    fun saveLoginResult(loginResult: LoginResult, loginType: ThirdType) {
        AppPref.deviceLogined = true
        setLoggedIn(true)
        setUid(loginResult.userInfo.uid)
        setToken(loginResult.token)
        setShortId(loginResult.userInfo.shortId)
        AppPref.refreshToken = loginResult.refreshToken
        profileManager.updateUserInfo(loginResult.userInfo)
        AccountLocalService.loginType = loginType.value
        OperationManager.updateLoginInfo(loginExtraOne, loginExtraTwo)
    }

    override fun getUid(): Long {
        return uid
    }
    fun setUid(uid: Long) {
        this.uid = uid
        AppPref.uid = uid
    }

    override fun getToken(): String {
        return token
    }
    fun setToken(token: String) {
        this.token = token
        AppPref.token = token
    }

    fun setShortId(shortId: Long) {
        this.shortId = shortId
        AppPref.sid = shortId
    }

    /**
     * Resumes with a Failure that wraps a DownloadError holding the exception's localized message,
     * or "" when there is none. Like the success path, it skips a coroutine that is no longer
     * active.
     */
    class SmsFailureListener(private val continuation: CancellableContinuation<Result2<Any?>>) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            if (continuation.isActive) {
                continuation.resume(Result2.Failure(DownloadError(exception.localizedMessage.orEmpty())))
            }
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and the other coroutines;
     * coroutineContext exposes this scope's context for the class's launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext = scope.coroutineContext
}
