/*
 * Shows only the login buttons listed in loginWays and sends Facebook and Google clicks, through
 * throttled click flows, to dispatchLogin. dispatchLogin reports a click event, shows loading and
 * starts authentication on the shared LoginViewModel. The observer set up in observeViewModel
 * hides loading again when a result arrives. It passes a success to the host BaseLoginActivity and
 * shows a toast for any failure other than a cancel. The host must forward activity results
 * through handleActivityResult so the view model receives them.
 */
package com.lanlatix.weparty.account.login.component

import android.content.Intent
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.ext.clicks
import com.lanlatix.frame.ext.throttleFirst as throttle
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue.Action
import com.lanlatix.weparty.account.constant.AccountLoginAuthCancelError
import com.lanlatix.weparty.account.login.BaseLoginActivity
import com.lanlatix.weparty.account.login.data.ThirdType
import com.lanlatix.weparty.account.login.viewmodel.LoginViewModel
import com.lanlatix.weparty.account.stat.AccountLoginStatEvent
import databinding.LoginWayBinding
import kotlinx.coroutines.launch
import app.common.Result2
import app.ui.toast.showFailure
import factory.LoginViewModelFactory as AccountViewModelFactory

class LoginWayComp(
    lifecycleOwner: LifecycleOwner,
    val binding: LoginWayBinding,
    private val loginWays: Set<ThirdType>
) : ViewComponent(lifecycleOwner) {

    /**
     * The view model is taken from the fragment's store when one exists, otherwise the activity's,
     * so components on the same host share it; with neither attached, the !! throws.
     */
    private val loginViewModel by createViewModelLazy(
        LoginViewModel::class,
        { (getFragment() ?: getActivity()!!).viewModelStore },
        { AccountViewModelFactory() }
    )

    fun initViews() {
        // The whole block is hidden here whatever loginWays contains; only the individual buttons
        // follow the set.
        binding.root.isVisible = false
        binding.fbLogin.isVisible = loginWays.contains(ThirdType.FB)
        binding.googleLogin.isVisible = loginWays.contains(ThirdType.GOOGLE)
        binding.phoneLogin.isVisible = loginWays.contains(ThirdType.PHONE)

        // Third-party login clicks are throttled to one per second.
        viewLifecycleOwner.lifecycleScope.launch { binding.fbLogin.clicks().throttle(1000L).collect { dispatchLogin(ThirdType.FB) } }
        viewLifecycleOwner.lifecycleScope.launch { binding.googleLogin.clicks().throttle(1000L).collect { dispatchLogin(ThirdType.GOOGLE) } }
        // Phone login is not throttled and does not use the view model; it only navigates.
        binding.phoneLogin.setOnClickListener { getActivity()?.let { Router.build(it, "/account/phone/input").navigate() } }
    }

    private fun dispatchLogin(type: ThirdType) {
        val activity = getActivity() ?: return
        val loginStat = AccountLoginStatEvent(Action.BTN_CLICK).apply {
            typeStat.withValue(type.toStatValue())
            // The source is null when the host is not a BaseLoginActivity.
            sourceStat.withValue((getActivity() as? BaseLoginActivity)?.getLoginSource())
        }
        loginStat.report()
        (activity as? BaseActivity)?.showLoading()
        loginViewModel.startAuth(type, activity)
    }

    fun observeViewModel() {
        loginViewModel.getAuthResultLive().observe(viewLifecycleOwner) { result ->
            (getActivity() as? BaseActivity)?.hideLoading()
            val (type, authResult, extra) = result
            if (authResult is Result2.Success) {
                (getActivity() as? BaseLoginActivity)?.onLoginFinished(authResult.data, type, extra)
            } else if (authResult is Result2.Failure) {
                // A user cancel returns quietly, with loading already hidden and no toast.
                if (authResult.error is AccountLoginAuthCancelError) return@observe
                showFailure(authResult)
            }
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginViewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        observeViewModel()
    }
}
