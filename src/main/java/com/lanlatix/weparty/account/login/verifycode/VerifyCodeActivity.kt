/*
 * Runs the verification-code step of phone registration or password reset: the user requests an
 * SMS code, waits out a resend countdown and types the PIN, which submits itself once complete.
 * The country code, phone and reason fields come from the intent, and every flow logs and stops
 * when a field it needs is missing. getVerifyCode records the send time and starts the SMS
 * retriever, and any code the view model publishes is written into the PIN field. A successful
 * register result opens the set-password screen with the same phone, country code and stat source.
 */
package com.lanlatix.weparty.account.login.verifycode

import app.common.LazyFactory
import app.common.Result2
import android.os.SystemClock
import androidx.activity.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.commonui.widget.pinedittext.PinField
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.PhoneUtils as PhoneUtil
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.account.R
import com.lanlatix.weparty.account.login.BaseLoginActivity
import com.lanlatix.weparty.account.login.component.LoginTitleComp
import com.lanlatix.weparty.account.login.data.GetVerifyCodeReason
import com.lanlatix.weparty.account.login.data.LoginResult
import com.lanlatix.weparty.account.login.viewmodel.LoginViewModel
import com.lanlatix.weparty.account.stat.AccountLoginStatEvent
import databinding.ActivityVerifyCodeBinding
import factory.LoginViewModelFactory
import app.ui.toast.showFailure
import log.Logger
import keyboard.KeyboardUtil
import statusbar.StatusBarUtil

class VerifyCodeActivity : BaseLoginActivity() {

    /**
     * Null or empty stops submitLogin, showPhoneNumber and getVerifyCode early.
     */
    var countryCode: String? = null

    var phone: String? = null

    /**
     * REGISTER maps to the register stat reason and makes onResendRequested resend at once; any
     * other value, null included, counts as password reset.
     */
    var getVerifyCodeReason: GetVerifyCodeReason? = null

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityVerifyCodeBinding.inflate(layoutInflater)
    }

    private val loginViewModel: LoginViewModel by viewModels { LoginViewModelFactory() }

    // 60s resend countdown, ticking every second
    private val countDownTimer: ResendTimer by LazyFactory.create { ResendTimer(this) }

    /**
     * Latest PIN text, updated on every edit whether or not the PIN is complete; submitLogin reads
     * it.
     */
    private var verifyCode: String? = null

    /**
     * elapsedRealtime at onInit, the baseline for maxTime in submitLogin.
     */
    private var pageStartTime: Long = 0

    /**
     * elapsedRealtime of the latest send request; if no code was requested on this page it stays
     * 0, so minTime equals the whole time since boot.
     */
    private var verifyCodeSendTime: Long = 0

    /**
     * Read once when the activity is constructed, then reused in every stat event and passed on to
     * the set-password screen.
     */
    private val statSource: AccountLoginStatEvent.Source = getLoginSource()

    override fun initViews() {
        StatusBarUtil.setImmersive(this)
        setContentView(binding.root)

        binding.pinInput.requestFocus()
        // Fires on every change; a partial PIN is only stored, and only a complete one triggers
        // submitLogin.
        binding.pinInput.setOnInputListener(object : PinField.OnInputListener {
            override fun onInput(isComplete: Boolean, enteredText: String) {
                verifyCode = enteredText
                if (isComplete) {
                    submitLogin()
                }
            }
        })
        binding.sendButton.setOnClickListener {
            getVerifyCode()
        }

        showPhoneNumber()
    }

    override fun initComponents() {
        LoginTitleComp(this, binding.loginTitle).setup()
    }

    override fun observeViewModel() {
        loginViewModel.getVerifyCode().observe(this) {
            binding.pinInput.setText(it)
        }
        loginViewModel.getRegisterResultLive().observe(this) {
            // Clears the loading shown by submitLogin for every result, including results that are
            // neither success nor failure.
            hideLoading()
            if (it is Result2.Success) {
                openSetPassword(it.data)
            } else if (it is Result2.Failure) {
                showFailure(it)
            }
        }
    }

    override fun onInit() {
        super.onInit()
        Router.inject(this)
        pageStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * Checks phone, then code, then country code, logging and returning on the first missing one
     * before any loading appears. Example: page opened at 10,000 ms, code sent at 15,000 and
     * submit at 40,000 gives maxTime 30,000 and minTime 25,000.
     */
    private fun submitLogin() {
        if (phone.isNullOrEmpty()) {
            Logger.i("tag_account_login_phone", "verify code, login, phone is null")
            return
        }
        if (verifyCode.isNullOrEmpty()) {
            Logger.i("tag_account_login_phone", "verify code, login, verify code is null")
            return
        }
        if (countryCode.isNullOrEmpty()) {
            Logger.i("tag_account_login_phone", "verify code, login, country code is null")
            return
        }
        showLoading()
        val currentTime = SystemClock.elapsedRealtime()
        val formatPhone = PhoneUtil.prependCountryCode(phone!!, countryCode!!)
        loginViewModel.phoneVerifyCodeRegister(
            phone = formatPhone,
            verifyCode = verifyCode!!,
            countryCode = countryCode!!,
            reason = getStatReason(),
            maxTime = currentTime - pageStartTime,
            minTime = currentTime - verifyCodeSendTime
        )
    }

    /**
     * Forwards the register result together with the same country code, phone and stat source to
     * the set-password route.
     */
    private fun openSetPassword(data: LoginResult) {
        Router
            .build(this, "/account/phone/set_password")
            .putStringExtra("key_country_code", countryCode)
            .putStringExtra("key_phone", phone)
            .putParcelableExtra("key_login_result", data)
            .putSerializableExtra("key_stat_source", statSource)
            .navigate()
    }

    /**
     * Integer division drops the remainder, so 59,400 ms left is shown as 59.
     */
    internal fun showResendCountdown(millisUntilFinished: Long) {
        binding.sendButton.text = ResourceUtil.getString(
            R.string.account_resend_left_time,
            millisUntilFinished / 1000
        )
    }

    /**
     * Leaves the phone text unchanged when the phone, the country code or the formatted result is
     * null or empty.
     */
    private fun showPhoneNumber() {
        if (phone.isNullOrEmpty()) {
            Logger.i("tag_account_login_phone", "verify code, show phone, phone is null")
            return
        }
        if (countryCode.isNullOrEmpty()) {
            Logger.i("tag_account_login_phone", "verify code, show phone, country code is null")
            return
        }
        val formatPhone = PhoneUtil.formatInternationalNumber(phone!!, countryCode!!)
        if (formatPhone.isNullOrEmpty()) {
            Logger.i(
                "tag_account_login_phone",
                "verify code, show phone, format phone is null, phone:${phone}, countryCode:${countryCode}"
            )
            return
        }
        binding.phoneText.text = formatPhone
    }

    /**
     * The click event is reported before any check, so a request stopped by missing data is still
     * counted.
     */
    private fun getVerifyCode() {
        val event = AccountLoginStatEvent(CommonEventValue.Action.BTN_CLICK)
        event.typeStat.setValue(AccountLoginStatEvent.Type.PHONE)
        event.btnStat.setValue(AccountLoginStatEvent.Btn.GET_VERIFY_CODE)
        event.phoneStat.setValue(phone)
        event.countryCodeStat.setValue(countryCode)
        event.reasonStat.setValue(getStatReason())
        event.sourceStat.setValue(statSource)
        event.report()

        if (phone.isNullOrEmpty()) {
            Logger.i("tag_account_login_phone", "verify code, get verify code, phone is null")
            return
        }
        if (countryCode.isNullOrEmpty()) {
            Logger.i("tag_account_login_phone", "verify code, get verify code, country code is null")
            return
        }
        val getVerifyCodeReason = this.getVerifyCodeReason
        if (getVerifyCodeReason == null) {
            Logger.i("tag_account_login_phone", "verify code, get verify code, getVerifyCodeReason is null")
            return
        }
        // The send time is stamped before the request goes out, and the button stays disabled
        // until a result re-enables it or the countdown ends.
        verifyCodeSendTime = SystemClock.elapsedRealtime()
        loginViewModel.startSmsRetriever(this)
        binding.sendButton.isEnabled = false
        val formatPhone = PhoneUtil.prependCountryCode(phone!!, countryCode!!)
        // Each call attaches a new observer. Success starts the 60 s countdown and opens the
        // keyboard on the PIN field, and failure re-enables the button. showFailure receives every
        // result whatever its type.
        loginViewModel.phoneVerifyCode(formatPhone, getVerifyCodeReason).observe(this) {
            if (it is Result2.Success) {
                countDownTimer.start()
                KeyboardUtil.showKeyboard(binding.pinInput, 0)
            } else if (it is Result2.Failure) {
                binding.sendButton.isEnabled = true
            }
            showFailure(it)
        }
    }

    /**
     * During registration a resend calls getVerifyCode directly; otherwise the button is only
     * reset to its send label and enabled, leaving the next request to a tap.
     */
    fun onResendRequested() {
        if (getVerifyCodeReason == GetVerifyCodeReason.REGISTER) {
            getVerifyCode()
        } else {
            binding.sendButton.isEnabled = true
            binding.sendButton.text = ResourceUtil.getString(R.string.account_send)
        }
    }

    private fun getStatReason(): AccountLoginStatEvent.Reason {
        if (getVerifyCodeReason == GetVerifyCodeReason.REGISTER) {
            return AccountLoginStatEvent.Reason.REGISTER
        }
        return AccountLoginStatEvent.Reason.RESET_PASSWORD
    }

    /**
     * Called by ResendTimer when its 60 s run ends.
     */
    internal fun showResendButton() {
        binding.sendButton.isEnabled = true
        binding.sendButton.text = ResourceUtil.getString(R.string.account_resend)
    }
}
