/*
 * Screen where a phone user sets a password and then completes login. The phone, country code,
 * source and an earlier LoginResult sit in public mutable fields that this class only reads.
 * initView sets the layout and the submit click, initComponents wires the title and password input
 * components, and submitPassword relies on passwordInputComp already being set there. It validates
 * the input, calls the view model with the combined number and, on success, finishes login with
 * the stored result.
 */
package com.lanlatix.weparty.account.login.password

import androidx.activity.viewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.weparty.account.login.BaseLoginActivity
import com.lanlatix.weparty.account.login.component.LoginTitleComp
import com.lanlatix.weparty.account.login.component.PasswordInputComp
import com.lanlatix.weparty.account.login.data.LoginResult
import com.lanlatix.weparty.account.login.data.ThirdType
import com.lanlatix.weparty.account.login.viewmodel.LoginViewModel
import com.lanlatix.weparty.account.stat.AccountLoginStatEvent
import databinding.ActivitySetPasswordBinding
import factory.LoginViewModelFactory
import log.Logger
import app.common.Result2
import statusbar.StatusBarUtil
import toast.toastError
import kotlin.LazyThreadSafetyMode

class SetPasswordActivity : BaseLoginActivity() {

    var countryCode: String? = null
    var phone: String? = null
    var source: AccountLoginStatEvent.Source? = null

    /**
     * Only read after a successful save; if it is still null, the password is saved but
     * onLoginFinished is never called.
     */
    var loginResult: LoginResult? = null

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySetPasswordBinding.inflate(layoutInflater)
    }

    private val loginViewModel: LoginViewModel by viewModels {
        LoginViewModelFactory()
    }

    private lateinit var passwordInputComp: PasswordInputComp

    override fun initView() {
        StatusBarUtil.setImmersive(this)
        setContentView(binding.root)
        // The statistics event is reported on every click, even when submitPassword returns early
        // on missing fields or an invalid password.
        binding.submitButton.setOnClickListener {
            submitPassword()
            AccountLoginStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                typeStat.setValue(AccountLoginStatEvent.Type.PHONE)
                btnStat.setValue(AccountLoginStatEvent.Btn.SET_PASSWORD)
                phoneStat.setValue(phone)
                countryCodeStat.setValue(countryCode)
                sourceStat.setValue(getLoginSource())
            }.report()
        }
    }

    override fun initComponents() {
        LoginTitleComp(this, binding.loginTitle).bind()
        passwordInputComp = PasswordInputComp(this, binding.layoutPasswordInput, binding.submitButton).apply { bind() }
    }

    override fun onRelease() {
        super.onRelease()
        Router.release(this)
    }

    private fun submitPassword() {
        // Copies the mutable fields into locals so the null checks below smart-cast and the
        // checked values are the ones used.
        val phone = phone
        if (phone.isNullOrEmpty()) {
            Logger.warn("tag_account_login_phone", "set password, phone is null")
            return
        }
        val countryCode = countryCode
        if (countryCode.isNullOrEmpty()) {
            Logger.warn("tag_account_login_phone", "set password, country code is null")
            return
        }
        val password = passwordInputComp.getPasswordText()
        if (!passwordInputComp.isPasswordValid(password)) {
            Logger.warn("tag_account_login_phone", "set password, password invalid")
            return
        }
        showLoading()
        // Country code and phone are joined into one number before the call; loading is hidden on
        // every emitted result, and observers are tied to this activity's lifecycle.
        loginViewModel.setPhonePassword(PhoneUtils.prependCountryCode(phone, countryCode), password).observe(this) {
            hideLoading()
            if (it is Result2.Success) {
                val loginResult = loginResult ?: return@observe
                onLoginFinished(loginResult, ThirdType.PHONE, source)
            } else if (it is Result2.Failure){
                toastError(it.error)
            }
        }
    }
}
