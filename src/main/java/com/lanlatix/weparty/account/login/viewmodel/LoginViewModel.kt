/*
 * Drives the login screen's account flows: third-party auth, phone and password login, verify-code
 * registration, verify-code requests, password setup, phone status checks and SMS retrieval. Each
 * flow calls `loginManager`, logs the result, and hands it to the UI through `LiveData`. The three
 * auth, login and register flows also report an `AccountLoginStatEvent`. Third-party auth runs in
 * two stages. `startAuth` hands off to `AuthManager`, whose callback reports the auth stat, and on
 * success `authLogin` exchanges the token with the server. The view model registers itself as a
 * `loginManager` listener at construction and unregisters in `onCleared`, so verify codes pushed
 * by the manager reach `getVerifyCode()` observers.
 */
package com.lanlatix.weparty.account.login.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.socket.ApiResponse
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.StatAction as StatValue
import com.lanlatix.frame.storage.sp.AppPref
import com.lanlatix.weparty.account.AccountListener
import com.lanlatix.weparty.account.constant.AccountLoginAuthCancelError
import com.lanlatix.weparty.account.constant.AccountLoginAuthError
import com.lanlatix.weparty.account.login.auth.AuthCallback
import com.lanlatix.weparty.account.login.auth.AuthManager
import com.lanlatix.weparty.account.login.data.GetVerifyCodeReason
import com.lanlatix.weparty.account.login.data.LoginResult
import com.lanlatix.weparty.account.login.data.ThirdType
import com.lanlatix.weparty.account.login.manager.loginManager
import com.lanlatix.weparty.account.stat.AccountLoginStatEvent
import errors.toException
import kotlin.Triple
import kotlin.lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import resource.DownloadError
import app.common.Result2

class LoginViewModel : BaseViewModel(), AccountListener {
    /**
     * Each third-party result carries the auth type, the outcome and the login source worked out
     * for that attempt. Observers can tell which provider finished and attribute it without
     * recomputing the source.
     */
    private val authResult = MutableLiveData<Triple<ThirdType, Result2<LoginResult>, StatValue>>()
    private val verifyCode = MutableLiveData<String>()
    private val loginResult = MutableLiveData<Result2<LoginResult>>()
    private val registerResult = MutableLiveData<Result2<LoginResult>>()

    /**
     * `lazy` is required because `authCallback` is declared further down, and property
     * initializers run in textual order. An eager `AuthManager(authCallback)` here would receive a
     * not-yet-initialized callback. Keep the first access after construction.
     */
    private val authManager: AuthManager by lazy { AuthManager(authCallback) }

    // Start of the current third-party auth, used for the auth duration stat
    private var authStartTime: Long = 0

    init {
        // Paired with `removeListener` in `onCleared`. Without that removal, `loginManager` would
        // keep calling a cleared view model.
        loginManager.addListener(this)
    }

    /**
     * Only delegates to the `AccountListener` default and adds no behaviour of its own.
     */
    override fun onLoginPageHidden() {
        super.onLoginPageHidden()
    }

    override fun onLoginPageShown() {
        super.onLoginPageShown()
    }

    override fun onCleared() {
        super.onCleared()
        loginManager.removeListener(this)
    }

    override fun onVerifyCode(verifyCode: String) {
        super.onVerifyCode(verifyCode)
        // Verify codes delivered by `loginManager` are forwarded to the UI here. The parameter
        // shadows the field, so `this.` selects the `LiveData`.
        postLiveData(this.verifyCode, verifyCode)
    }

    fun getVerifyCode(): LiveData<String> {
        return verifyCode
    }

    fun getAuthResultLive(): LiveData<Triple<ThirdType, Result2<LoginResult>, StatValue>> {
        return authResult
    }

    fun getLoginResultLive(): LiveData<Result2<LoginResult>> {
        return loginResult
    }

    fun getRegisterResultLive(): LiveData<Result2<LoginResult>> {
        return registerResult
    }

    fun startAuth(authType: ThirdType, activity: Activity) {
        // Recorded before the hand-off, and every auth callback measures its duration from this
        // value. A callback that arrives without a preceding `startAuth` measures from the default
        // 0 or a previous attempt.
        authStartTime = SystemClock.elapsedRealtime()
        authManager.startAuth(authType, activity)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the hosting activity's results so `AuthManager` can finish provider flows that
        // return through an activity result.
        authManager.onActivityResult(requestCode, resultCode, data)
    }

    private val authCallback = object : AuthCallback {
        override fun onAuthCancel(authType: ThirdType) {
            // The cancel is posted with a dedicated `AccountLoginAuthCancelError`, so observers
            // can treat a user cancel differently from a genuine failure.
            postLiveData(authResult, Triple(authType, Result2.Failure(AccountLoginAuthCancelError()), resolveLoginSource()))
            AccountLoginStatEvent(CommonEventValue.Action.AUTH).also { event ->
                event.typeStat.setValue(authType.toStatValue())
                event.resultStat.setValue(CommonEventValue.Result.CANCEL)
                event.durationStat.setValue(SystemClock.elapsedRealtime() - authStartTime)
                event.sourceStat.setValue(resolveLoginSource())
                event.report()
            }
        }

        override fun onAuthFailed(authType: ThirdType, errorMsg: String, errCode: Int?) {
            // The provider's message and code go only into the stat. The UI receives a generic
            // `AccountLoginAuthError`.
            val failure = Result2.Failure(AccountLoginAuthError())
            AccountLoginStatEvent(CommonEventValue.Action.AUTH).also { event ->
                event.typeStat.setValue(authType.toStatValue())
                event.resultStat.setValue(CommonEventValue.Result.FAILED)
                event.errorStat.setValue(errorMsg)
                event.codeStat.setValue(errCode)
                event.durationStat.setValue(SystemClock.elapsedRealtime() - authStartTime)
                event.sourceStat.setValue(resolveLoginSource())
                event.report()
            }
            postLiveData(authResult, Triple(authType, failure, resolveLoginSource()))
        }

        override fun onAuthSuccess(authType: ThirdType, token: String) {
            AccountLoginStatEvent(CommonEventValue.Action.AUTH).also { event ->
                event.typeStat.setValue(authType.toStatValue())
                event.resultStat.setValue(CommonEventValue.Result.SUCCESS)
                event.durationStat.setValue(SystemClock.elapsedRealtime() - authStartTime)
                event.sourceStat.setValue(resolveLoginSource())
                event.report()
            }
            // A successful auth only yields a provider token. The account login itself happens in
            // `authLogin`, which posts the final `authResult`.
            authLogin(authType, token)
        }
    }

    /**
     * Exchanges a third-party token for an account login and posts the outcome to `authResult`. It
     * is public, so a caller already holding a token can skip `startAuth`; the auth stat is then
     * never reported for that attempt.
     */
    fun authLogin(authType: ThirdType, token: String) {
        // Runs in a new scope on the shared thread pool rather than `viewModelScope`. The request
        // therefore is not cancelled when the view model is cleared.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            // Captured before the server call, so the posted triple and the stat both use the
            // device's login state from before this attempt.
            val source = resolveLoginSource()
            val result = loginManager.loginThirdParty(authType, token)

            Logger.logResult("tag_account_login", "authLogin", result)

            when (result) {
                is Result2.Success -> {
                    val data = result.data.data
                    // A successful response without a payload is turned into a `DownloadError`
                    // failure, so observers only ever see `Success` with non-null login data. The
                    // server-login stat below still reports SUCCESS in this case.
                    if (data == null) {
                        postLiveData(authResult, Triple(authType, Result2.Failure(DownloadError()), source))
                    } else {
                        postLiveData(authResult, Triple(authType, Result2.Success(data), source))
                    }
                    AccountLoginStatEvent(AccountLoginStatEvent.Action.SERVER_LOGIN).also { event ->
                        event.typeStat.setValue(authType.toStatValue())
                        event.resultStat.setValue(CommonEventValue.Result.SUCCESS)
                        event.sourceStat.setValue(source)
                        event.report()
                    }
                }
                is Result2.Failure -> {
                    // Server errors are converted to exceptions for the UI. The raw `statError`
                    // and `serverCode` are kept for the stat only.
                    postLiveData(authResult, Triple(authType, Result2.Failure(result.error.toException()), source))

                    AccountLoginStatEvent(AccountLoginStatEvent.Action.SERVER_LOGIN).also { event ->
                        event.typeStat.setValue(authType.toStatValue())
                        event.resultStat.setValue(CommonEventValue.Result.FAILED)
                        event.errorStat.setValue(result.error.statError)
                        event.codeStat.setValue(result.error.serverCode)
                        event.sourceStat.setValue(source)
                        event.report()
                    }
                }
            }
        }
    }

    /**
     * Posts to `loginResult` rather than `authResult`. Unlike the other flows, its stat uses fixed
     * LOGIN reason and source values instead of `resolveLoginSource()`.
     */
    fun phonePasswordLogin(phone: String, password: String, countryCode: String) {
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            val result = loginManager.phonePasswordLogin(phone, password, countryCode)

            // The password is masked in the log while phone and country code are written in clear.
            Logger.logResult("tag_account_login_phone", "phonePasswordLogin, phone:$phone, password:***, countryCode:$countryCode", result)

            when (result) {
                is Result2.Success -> {
                    val data = result.data.data
                    if (data == null) {
                        // Same rule as in `authLogin`: an empty payload reaches observers as a
                        // `DownloadError` failure.
                        postLiveData(loginResult, Result2.Failure(DownloadError()))
                    } else {
                        postLiveData(loginResult, Result2.Success(data))
                    }
                    AccountLoginStatEvent(AccountLoginStatEvent.Action.SERVER_LOGIN).also { event ->
                        event.typeStat.setValue(ThirdType.PHONE.toStatValue())
                        event.resultStat.setValue(CommonEventValue.Result.SUCCESS)
                        event.reasonStat.setValue(AccountLoginStatEvent.Reason.LOGIN)
                        event.sourceStat.setValue(AccountLoginStatEvent.Source.LOGIN)
                        event.report()
                    }
                }
                is Result2.Failure -> {
                    postLiveData(loginResult, Result2.Failure(result.error.toException()))
                    AccountLoginStatEvent(AccountLoginStatEvent.Action.SERVER_LOGIN).also { event ->
                        event.typeStat.setValue(ThirdType.PHONE.toStatValue())
                        event.resultStat.setValue(CommonEventValue.Result.FAILED)
                        event.reasonStat.setValue(AccountLoginStatEvent.Reason.LOGIN)
                        event.errorStat.setValue(result.error.statError)
                        event.codeStat.setValue(result.error.serverCode)
                        event.sourceStat.setValue(AccountLoginStatEvent.Source.LOGIN)
                        event.report()
                    }
                }
            }
        }
    }

    /**
     * Each call returns its own `MutableEventLiveData`, so concurrent requests don't overwrite one
     * another and the caller observes only this request. The work runs in `viewModelScope` and is
     * cancelled with the view model.
     */
    fun phoneVerifyCode(phone: String, reason: GetVerifyCodeReason): LiveData<Result2<ApiResponse<Any?>>> {
        val liveData = MutableEventLiveData<Result2<ApiResponse<Any?>>>()
        viewModelScope.launch {
            val result = loginManager.phoneVerifyCode(phone, reason)

            Logger.logResult("tag_account_login_phone", "phoneVerifyCode, phone:$phone, reason:$reason", result)

            when (result) {
                is Result2.Success -> {
                    // The whole `ApiResponse` is passed through unchanged. Unlike the login flows,
                    // a missing payload is not treated as a failure.
                    postLiveData(liveData, result)
                }
                is Result2.Failure -> {
                    postLiveData(liveData, Result2.Failure(result.error.toException()))
                }
            }
        }
        return liveData
    }

    /**
     * Follows the same one-shot pattern as `phoneVerifyCode`, with the password masked in the log.
     */
    fun setPhonePassword(phone: String, password: String): LiveData<Result2<ApiResponse<Any?>>> {
        val liveData = MutableEventLiveData<Result2<ApiResponse<Any?>>>()
        viewModelScope.launch {
            val result = loginManager.setPhonePassword(phone, password)

            Logger.logResult("tag_account_login_phone", "setPhonePassword, phone:$phone, password:***", result)

            when (result) {
                is Result2.Success -> {
                    postLiveData(liveData, result)
                }
                is Result2.Failure -> {
                    postLiveData(liveData, Result2.Failure(result.error.toException()))
                }
            }
        }
        return liveData
    }

    /**
     * Returns the raw phone status response. Interpreting whether the number is registered is left
     * to the observer.
     */
    fun checkPhoneRegistered(phone: String): LiveData<Result2<ApiResponse<Any?>>> {
        val liveData = MutableEventLiveData<Result2<ApiResponse<Any?>>>()
        viewModelScope.launch {
            val result = loginManager.queryPhoneStatus(phone)

            Logger.logResult("tag_account_login_phone", "checkPhoneRegistered, phone:$phone", result)

            when (result) {
                is Result2.Success -> {
                    postLiveData(liveData, result)
                }
                is Result2.Failure -> {
                    postLiveData(liveData, Result2.Failure(result.error.toException()))
                }
            }
        }
        return liveData
    }

    /**
     * `reason`, `maxTime` and `minTime` only feed the server-login stat and are not sent to
     * `loginManager`. The outcome goes to `registerResult`.
     */
    fun phoneVerifyCodeRegister(phone: String, verifyCode: String, countryCode: String, reason: AccountLoginStatEvent.Reason, maxTime: Long, minTime: Long) {
        // Like `authLogin`, this runs outside `viewModelScope` and survives `onCleared`.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            val source = resolveLoginSource()
            val result = loginManager.phoneVerifyCodeRegister(phone, verifyCode, countryCode)

            Logger.logResult("tag_account_login_phone", "phoneVerifyCodeRegister, phone:$phone, verifyCode:***, countryCode:$countryCode", result)

            when (result) {
                is Result2.Success -> {
                    val data = result.data.data
                    if (data == null) {
                        // An empty payload becomes a `DownloadError`, matching the other login
                        // flows.
                        postLiveData(registerResult, Result2.Failure(DownloadError()))
                    } else {
                        postLiveData(registerResult, Result2.Success(data))
                    }
                    AccountLoginStatEvent(AccountLoginStatEvent.Action.SERVER_LOGIN).also { event ->
                        event.typeStat.setValue(ThirdType.PHONE.toStatValue())
                        event.resultStat.setValue(CommonEventValue.Result.SUCCESS)
                        event.reasonStat.setValue(reason)
                        event.maxTimeStat.setValue(maxTime)
                        event.minTimeStat.setValue(minTime)
                        event.sourceStat.setValue(source)
                        event.report()
                    }
                }
                is Result2.Failure -> {
                    postLiveData(registerResult, Result2.Failure(result.error.toException()))
                    AccountLoginStatEvent(AccountLoginStatEvent.Action.SERVER_LOGIN).also { event ->
                        event.typeStat.setValue(ThirdType.PHONE.toStatValue())
                        event.resultStat.setValue(CommonEventValue.Result.FAILED)
                        event.reasonStat.setValue(reason)
                        event.maxTimeStat.setValue(maxTime)
                        event.minTimeStat.setValue(minTime)
                        event.errorStat.setValue(result.error.statError)
                        event.codeStat.setValue(result.error.serverCode)
                        event.sourceStat.setValue(source)
                        event.report()
                    }
                }
            }
        }
    }

    /**
     * The result is only logged and nothing is posted to the UI.
     */
    fun startSmsRetriever(activity: Activity) {
        viewModelScope.launch {
            val result = loginManager.startSmsRetriever(activity)

            Logger.logResult("tag_account_login_phone", "startSmsRetriever", result)
        }
    }

    // A device that has logged in before counts as login, otherwise as register
    private fun resolveLoginSource(): AccountLoginStatEvent.Source {
        // `AppPref.deviceLogined` is read on each call, so the source can change between two calls
        // if that flag changes in between.
        return if (AppPref.deviceLogined) {
            AccountLoginStatEvent.Source.LOGIN
        } else {
            AccountLoginStatEvent.Source.REGISTER
        }
    }
}
