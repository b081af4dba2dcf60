/*
 * Shows a screen where the user types a password for a phone number and country code that are
 * already known. Router.inject fills countryCode and phone from the launch intent. showPhone,
 * login and every stat event then read those two fields. A login click validates the input, shows
 * loading and calls LoginViewModel. The result comes back through the observed LiveData, which
 * hides loading and then finishes the login or shows a failure toast. Forget password opens the
 * verify code route with the RESET_PASSWORD reason.
 */
package com.lanlatix.weparty.account.login.phone

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.ext.clicks
import com.lanlatix.frame.ext.throttleFirst
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.PhoneUtils as PhoneUtil
import com.lanlatix.weparty.account.login.BaseLoginActivity
import com.lanlatix.weparty.account.login.component.LoginTitleComp
import com.lanlatix.weparty.account.login.component.PasswordInputComp
import com.lanlatix.weparty.account.login.data.GetVerifyCodeReason
import com.lanlatix.weparty.account.login.data.ThirdType
import com.lanlatix.weparty.account.login.viewmodel.LoginViewModel
import com.lanlatix.weparty.account.stat.AccountLoginStatEvent
import databinding.ActivityPhoneLoginBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import log.Logger
import app.common.Result2
import statusbar.StatusBarUtil
import app.ui.toast.showFailure as showFailedToast
import factory.LoginViewModelFactory

class PhoneLoginActivity : BaseLoginActivity() {

    var countryCode: String? = null
    var phone: String? = null

    /**
     * Inflated on first access, which happens at setContentView in initViews; NONE skips locking,
     * so only touch it from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPhoneLoginBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initComponents, and login reads it; if it is read before that assignment,
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var passwordInputComp: PasswordInputComp

    private val loginViewModel: LoginViewModel by viewModels { LoginViewModelFactory() }

    override fun initViews() {
        StatusBarUtil.setStatusBar(this)
        setContentView(binding.root)
        with(binding) {
            lifecycleScope.launch {
                // Collection runs in lifecycleScope, so it stops when the activity is destroyed;
                // the 1000 throttle stops rapid repeat taps from starting several login requests.
                loginButton.clicks().throttleFirst(1000).collect {
                    login()
                    // Reported after login returns, even when login bailed out on a failed check,
                    // so every click counts.
                    AccountLoginStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                        typeStat.setValue(AccountLoginStatEvent.Type.PHONE)
                        btnStat.setValue(AccountLoginStatEvent.Btn.LOG_IN)
                        // The raw phone goes here, without the country code that login prepends.
                        phoneStat.setValue(phone)
                        countryCodeStat.setValue(countryCode)
                        sourceStat.setValue(getLoginSource())
                    }.report()
                }
            }
            tvForgetPassword.setOnClickListener {
                navigateToVerifyCode()
                AccountLoginStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                    typeStat.setValue(AccountLoginStatEvent.Type.PHONE)
                    btnStat.setValue(AccountLoginStatEvent.Btn.FORGET_PASSWORD)
                    phoneStat.setValue(phone)
                    countryCodeStat.setValue(countryCode)
                    sourceStat.setValue(getLoginSource())
                }.report()
            }
        }
        showPhone()
    }

    override fun initComponents() {
        LoginTitleComp(this, binding.loginTitle).attach()
        passwordInputComp = PasswordInputComp(this, binding.layoutPasswordInput, binding.loginButton).apply { attach() }
    }

    override fun observeViewModel() {
        loginViewModel.getLoginResultLive().observe(this) {
            // Runs for both outcomes, which pairs it with the showLoading call in login.
            hideLoading()
            when (it) {
                is Result2.Success -> onLoginFinished(it.data, ThirdType.PHONE, AccountLoginStatEvent.Source.LOGIN)
                is Result2.Failure -> showFailedToast(it)
            }
        }
    }

    override fun onInit() {
        super.onInit()
        // Fills countryCode and phone through PhoneLoginActivity_IBinder from the launch intent
        // extras.
        Router.inject(this)
    }

    /**
     * Each check logs and returns before showLoading, so invalid input never shows the loading
     * indicator.
     */
    private fun login() {
        if (phone.isNullOrEmpty()) {
            Logger.e(
                "tag_account_login_phone", "phone login, login, phone is null"
            )
            return
        }
        if (countryCode.isNullOrEmpty()) {
            Logger.e(
                "tag_account_login_phone", "phone login, login, country code is null"
            )
            return
        }
        val password = passwordInputComp.getPasswordText()
        if (!passwordInputComp.isPasswordValid(password)) {
            Logger.e(
                "tag_account_login_phone", "phone login, login, password invalid"
            )
            return
        }
        showLoading()
        // The !! hold because both values were checked non-empty above; the phone is sent with the
        // country code prepended, and the code is also sent on its own.
        loginViewModel.phonePasswordLogin(PhoneUtil.prependCountryCode(phone!!, countryCode!!), password, countryCode!!)
    }

    /**
     * If either value is missing or formatting yields null or empty, tvPhone keeps its layout
     * text.
     */
    private fun showPhone() {
        if (phone.isNullOrEmpty()) {
            Logger.e(
                "tag_account_login_phone", "phone login, show phone, phone is null"
            )
            return
        }
        if (countryCode.isNullOrEmpty()) {
            Logger.e(
                "tag_account_login_phone", "phone login, show phone, country code is null"
            )
            return
        }
        val formatPhone = PhoneUtil.formatInternationalNumber(phone!!, countryCode!!)
        if (formatPhone.isNullOrEmpty()) {
            Logger.e(
                "tag_account_login_phone", "phone login, show phone, format phone is null, phone:$phone, countryCode:$countryCode"
            )
            return
        }
        binding.tvPhone.text = formatPhone
    }

    private fun navigateToVerifyCode() {
        // Uses the same key_country_code and key_phone keys that the binders read, so the next
        // screen receives the same number.
        Router.build(this, "/account/phone/verify_code")
            .putStringExtra("key_country_code", countryCode)
            .putStringExtra("key_phone", phone)
            .putSerializableExtra("key_get_verify_code_reason", GetVerifyCodeReason.RESET_PASSWORD)
            .navigate()
    }
}
