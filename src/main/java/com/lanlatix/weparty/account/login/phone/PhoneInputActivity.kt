/*
 * Lets the user pick a country and enter a phone number, then sends the number either to phone
 * login or to verification-code registration. The selected region code lives in countryCode. Only
 * setCountryCode writes it, and that method also refreshes the area code, flag and Next button. It
 * is fed first by the default region in loadData and later by the country picker's LiveData. Each
 * edit re-validates the number through PhoneTextWatcher, and Next leads through a confirm dialog
 * to a registration check whose result picks the next screen.
 */
package com.lanlatix.weparty.account.login.phone

import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.permission.PermissionUtils
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.weparty.account.R
import com.lanlatix.weparty.account.constant.AccountNoRegisterError
import com.lanlatix.weparty.account.login.BaseLoginActivity
import com.lanlatix.weparty.account.login.component.LoginTitleComp
import com.lanlatix.weparty.account.login.component.LoginWayComp
import com.lanlatix.weparty.account.login.countryselect.CountrySelectFragment
import com.lanlatix.weparty.account.login.countryselect.data.countryCodes
import com.lanlatix.weparty.account.login.data.GetVerifyCodeReason
import com.lanlatix.weparty.account.login.data.ThirdType
import com.lanlatix.weparty.account.login.viewmodel.LoginViewModel
import com.lanlatix.weparty.account.stat.AccountLoginStatEvent
import com.google.i18n.phonenumbers.PhoneNumberUtil
import locale.PhoneNumberHelper
import factory.LoginViewModelFactory
import toast.ToastUtil
import country.CountrySelectViewModel
import log.Logger
import databinding.PhoneInputBinding
import keyboard.KeyboardUtil
import statusbar.StatusBarUtil
import app.common.Result2
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * 手机号输入界面
 */
class PhoneInputActivity : BaseLoginActivity() {

    /** 当前选中国家编码 */
    private var countryCode: String? = null

    /**
     * Inflated on first access. The non-synchronized lazy mode assumes access only from the main
     * thread, as in the lifecycle and listener methods here.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { PhoneInputBinding.inflate(layoutInflater) }

    private val loginViewModel by viewModels<LoginViewModel> { LoginViewModelFactory() }

    private val countrySelectViewModel by viewModels<CountrySelectViewModel>()

    /**
     * Set in initComponents. onActivityResult reads it, so a result arriving before initComponents
     * ran would throw UninitializedPropertyAccessException.
     */
    private lateinit var loginWayComp: LoginWayComp

    override fun initViews() {
        StatusBarUtil.setupStatusBar(this)
        setContentView(binding.root)
        binding.countryCodeView.setOnClickListener { showCountrySelect() }
        binding.nextButton.setOnClickListener { submitPhoneNumber() }
        // Each text change re-runs updateNextButtonState, so Next stays enabled only while the
        // text is a valid number for the current region.
        binding.phoneEdit.addTextChangedListener(PhoneTextWatcher(this))
    }

    override fun initComponents() {
        LoginTitleComp(this, binding.loginTitle).attach()
        // Only the Facebook and Google third-party ways are passed to the component.
        loginWayComp = LoginWayComp(this, binding.layoutLoginWay, hashSetOf(ThirdType.FB, ThirdType.GOOGLE)).also { it.attach() }
    }

    override fun observeViewModel() {
        // Each country the picker emits goes through setCountryCode, which also re-validates the
        // already typed number against the new region.
        countrySelectViewModel.selectedCountry().observe(this) { setCountryCode(it.regionCode) }
    }

    private fun submitPhoneNumber() {
        // A region missing from countryCodes() only gets a toast: no dialog opens and no stat
        // event is reported.
        if (countryCodes().containsKey(countryCode)) {
            reportLoginClickEvent()
            AccountLoginStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                typeStat.setValue(AccountLoginStatEvent.Type.PHONE)
                btnStat.setValue(AccountLoginStatEvent.Btn.SIGN_UP_LOG_IN)
                phoneStat.setValue(binding.phoneEdit.text.toString())
                countryCodeStat.setValue(countryCode)
                sourceStat.setValue(getLoginSource())
            }.report()
        } else {
            ToastUtil.showToast(R.string.account_country_not_support)
        }
    }

    private fun showCountrySelect() {
        // The picker is built by reflection with no arguments. Its choice comes back only through
        // the selectedCountry observer, not through a return value.
        val fragment = CountrySelectFragment::class.java.newInstance()
        fragment.arguments = null
        fragment.show(supportFragmentManager)
    }

    /** 显示手机号码到输入框 */
    private fun showPhone(phone: String?) {
        // Used for the device number after the permission is granted. Nothing is written to the
        // field unless both the number and the region are present.
        if (phone.isNullOrEmpty()) {
            Logger.d(TAG, "phone input, show phone, phone number is null")
            return
        }
        if (countryCode.isNullOrEmpty()) {
            Logger.d(TAG, "phone input, show phone, country code is null")
            return
        }
        if (PhoneUtils.isValidPhoneNumber(phone, countryCode!!)) {
            // The national format is shown when it is available, otherwise the raw number. The
            // cursor is then moved to the end of whatever text was set.
            val formatPhone = PhoneUtils.formatNationalNumber(phone, countryCode!!) ?: phone
            binding.phoneEdit.setText(formatPhone)
            binding.phoneEdit.setSelection(formatPhone.length)
        } else {
            Logger.d(TAG, "phone input, show phone, phone valid, phoneNumber:$phone, currentCountryCode:$countryCode")
        }
    }

    /** 弹出手机号确认弹窗 */
    private fun reportLoginClickEvent() {
        if (countryCode.isNullOrEmpty()) return
        val phoneText = binding.phoneEdit.text.toString()
        // The field may hold formatted text from showPhone, so it is compacted first and falls
        // back to the raw text. This compact form is what the registration check later receives.
        val phoneNumber = PhoneUtils.formatNationalCompact(phoneText, countryCode!!) ?: phoneText
        val formatPhoneNumber = PhoneUtils.formatInternationalNumber(phoneNumber, countryCode!!)
        // When the international format fails, no dialog appears and the click has no visible
        // effect beyond the stat event.
        if (formatPhoneNumber.isNullOrEmpty()) {
            Logger.d(TAG, "phone input, show phone confirm dialog, format phone is null, phone:$phoneNumber, currentCountryCode:$countryCode")
            return
        }
        // Confirm starts the registration check with the compact number. Edit only reopens the
        // keyboard on the phone field.
        CommonDialog.Builder()
            .message(ResourceUtil.getString(R.string.account_confirm_phone_right, formatPhoneNumber))
            .positiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_confirm))
            .onPositive { checkPhoneRegistered(phoneNumber) }
            .negativeText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_edit))
            .onNegative { KeyboardUtil.showKeyboard(binding.phoneEdit, 0) }
            .build()
            .show(supportFragmentManager, "PhoneConfirmDialog")
    }

    private fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
        val phoneUtil = PhoneNumberUtil.getInstance()
        // libphonenumber returns 0 for a null or unknown region. That shows an empty area code,
        // while "US" gives 1 and shows "1" in the account_area_code string.
        val code = phoneUtil.getCountryCodeForRegion(countryCode)
        val displayCountryCode = if (code == 0) "" else code.toString()
        binding.areaCodeText.text = ResourceUtil.getString(R.string.account_area_code, displayCountryCode)
        // The flag is only updated for a non-null region, so a null region keeps whatever flag was
        // shown before.
        countryCode?.let { code ->
            val country = countrySelectViewModel.getCountry(code)
            binding.nationalFlag.setImageUrl(country?.flagUrl)
        }
        updateNextButtonState()
    }

    private fun updateNextButtonState() {
        if (countryCode.isNullOrEmpty()) {
            binding.nextButton.isEnabled = false
        } else {
            val phoneNumber = binding.phoneEdit.text.toString()
            // Validation runs on the field's current text, including any spaces or separators
            // added by formatting.
            binding.nextButton.isEnabled = PhoneUtils.isValidPhoneNumber(phoneNumber, countryCode!!)
        }
    }

    private fun navigateToVerifyCode(phoneNumber: String) {
        // Reached only when the number is not registered. It passes the REGISTER reason so the
        // verify-code screen treats this as a sign-up.
        Router.build(this, "/account/phone/verify_code")
            .putStringExtra("key_country_code", countryCode)
            .putStringExtra("key_phone", phoneNumber)
            .putSerializableExtra("key_get_verify_code_reason", GetVerifyCodeReason.REGISTER)
            .navigate()
    }

    private fun navigateToLogin(phoneNumber: String) {
        Router.build(this, "/account/phone/login")
            .putStringExtra("key_country_code", countryCode)
            .putStringExtra("key_phone", phoneNumber)
            .navigate()
    }

    private fun checkPhoneRegistered(phoneNumber: String) {
        showLoading()
        // The country code is prepended only for the server call; both routes receive the number
        // without it. Loading is hidden on every emitted result, whichever branch follows.
        loginViewModel.checkPhoneRegistered(PhoneUtils.prependCountryCode(phoneNumber, countryCode!!)).observe(this) { res ->
            hideLoading()
            when (res) {
                is Result2.Success<*> -> {
                    navigateToLogin(phoneNumber)
                }

                is Result2.Failure -> {
                    val reason = res.error
                    // Only the no-register error means "new user". Every other failure is shown as
                    // a toast, and non-Success, non-Failure results are ignored.
                    if (reason is AccountNoRegisterError) {
                        navigateToVerifyCode(phoneNumber)
                    } else {
                        ToastUtil.showFailure(res)
                    }
                }

                else -> {}
            }
        }
    }

    override fun loadData() {
        setCountryCode(PhoneNumberHelper.getDefaultCountryCode())
        // Without a default region the picker opens at once, because showPhone and Next both need
        // a country code.
        if (countryCode == null) {
            showCountrySelect()
        }
        // Android O and later use READ_PHONE_NUMBERS to read the device number, while older
        // versions need READ_PHONE_STATE.
        val dest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionUtils.createPermissionRequester(this).permission("android.permission.READ_PHONE_NUMBERS")
        } else {
            PermissionUtils.createPermissionRequester(this).permission("android.permission.READ_PHONE_STATE")
        }
        // If permission is denied, the field is simply left for manual entry.
        dest.request { granted ->
            if (granted) {
                showPhone(PhoneUtils.getDevicePhoneNumber())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from the third-party login flows started by the login-way component are handed
        // back to it here.
        loginWayComp.handleActivityResult(requestCode, resultCode, data)
    }

    private class PhoneTextWatcher(private val activity: PhoneInputActivity) : TextWatcher {
        /**
         * The delegate is a dynamic proxy whose handler ignores every call. Forwarding
         * beforeTextChanged and onTextChanged to it therefore does nothing.
         */
        private val delegate: TextWatcher = object : TextWatcher by Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            NoOpInvocationHandler
        ) as TextWatcher {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            delegate.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            delegate.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable) {
            // Only the finished edit matters, so the button state is recomputed here from the
            // whole current text.
            activity.updateNextButtonState()
        }

        private object NoOpInvocationHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any {
                // Unit is returned for every method. This only fits interfaces like TextWatcher
                // whose methods all return void.
                return Unit
            }
        }
    }

    companion object {
        private const val TAG = "tag_account_login_phone"
    }
}
