/*
 * Drives post-registration profile setup. The activity shows a gender-selection fragment in
 * fl_content, or the recommend-follow fragment when step is 1. Once the view model reports that
 * the gender was updated, it requests recommended users for the current user's gender. A non-empty
 * result is shown in the recommend-follow fragment; an empty or failed result routes to /main.
 * Both fragments come from the router, and a route that does not yield the expected fragment type
 * also falls back to /main, which clears the task.
 */
package com.lanlatix.weparty.account.register

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.account.R
import com.lanlatix.weparty.account.register.recommend.RecommendFollowFragment
import com.lanlatix.weparty.account.stat.AccountGenderSelectStatEvent
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel2
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import kotlin.LazyThreadSafetyMode
import databinding.ActivityRegisterProfileBinding
import registerprofile.RegisterProfileViewModel
import registerprofile.RegisterProfileViewModelFactory
import resource.Resource

class RegisterProfileActivity : BaseActivity() {
    /**
     * Only 1 selects the recommend-follow screen in initView; any other value shows gender
     * selection.
     */
    var step = 0

    private val binding: ActivityRegisterProfileBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRegisterProfileBinding.inflate(layoutInflater)
    }

    private val registerProfileViewModel by viewModels<RegisterProfileViewModel> { RegisterProfileViewModelFactory() }

    /**
     * When the module returns null, no recommendation request is made and no result is observed.
     */
    private val followViewModel: FollowViewModel2? by lazy {
        FollowModule.getFollowViewModel(this)
    }

    override fun initView() {
        super.initView()
        setContentView(binding.root)
        if (step == 1) {
            showRecommendFollow()
        } else {
            showGenderSelectFragment()
        }
    }

    override fun observeViewModel() {
        registerProfileViewModel.genderUpdated.observe(this) {
            if (it) {
                showLoading()
                // Uses Gender.MALE.gender when currentUserInfo() returns null.
                followViewModel?.getRecommendFollow(ProfileManager.Defaults.currentUserInfo()?.gender ?: Gender.MALE.gender)
            }
        }
        followViewModel?.getRecommendFollowLiveData()?.observe(this) {
            hideLoading()
            // Only a Success with a non-empty list shows recommendations; a null or empty list and
            // every other Resource state go to /main.
            if (it is Resource.Success) {
                if (it.data.isNullOrEmpty()) {
                    navigateToMain()
                } else {
                    // The fragment receives the list as a parcelable array list argument, hence
                    // the ArrayList cast.
                    showRecommendFollow(it.data as ArrayList<UserInfo>)
                }
            } else {
                navigateToMain()
            }
        }
    }

    override fun injectExtras() {
        super.injectExtras()
        Router.inject(this)
    }

    private fun navigateToMain() {
        // Clearing the task removes this activity and anything beneath it; the incoming extras are
        // forwarded, or an empty Bundle when there are none.
        Router.build(this, "/main")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtras(intent.extras ?: Bundle())
            .navigate()
    }

    private fun showGenderSelectFragment() {
        val fragment =
            supportFragmentManager.findFragmentByTag("GenderSelectFragment") as? GenderSelectFragment
        // A detached fragment already under this tag stops here, so nothing is replaced.
        if (fragment?.isDetached == true) {
            return
        }

        val fragment2 = (Router.getFragment("/gender_select") as Fragment?)?.apply {
            arguments = intent.extras
        }

        // Checked even when a tagged fragment will be reused, so a router miss still sends the
        // user to /main.
        if (fragment2 !is GenderSelectFragment) {
            navigateToMain()
            return
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, fragment ?: fragment2, "GenderSelectFragment")
            .commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val isFinished = registerProfileViewModel.genderUpdated.value ?: false
        // A genderUpdated that was never set counts as false; in that case back also routes to
        // /main, clearing the task, after the RETURN-free path.
        if (isFinished) {
            AccountGenderSelectStatEvent(CommonEventValue.Action.BTN_CLICK).run {
                btnStat.setValue(AccountGenderSelectStatEvent.Btn.RETURN)
                report()
            }
        } else {
            Router.build(this, "/main")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putIntentExtras(intent).navigate()
        }
    }

    private fun showRecommendFollow(userList: ArrayList<UserInfo>? = null) {
        val fragment =
            supportFragmentManager.findFragmentByTag("RecommendFollowFragment") as? RecommendFollowFragment
        if (fragment?.isDetached == true) {
            return
        }

        val fragment2 = (Router.getFragment("/recommend_follow") as Fragment?)?.apply {
            arguments = intent.extras ?: Bundle()
            // If there are no incoming extras, an empty Bundle carries the list.
            arguments?.putParcelableArrayList("key_recommend_user_info_list", userList)
        }

        if (fragment2 !is RecommendFollowFragment) {
            navigateToMain()
            return
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, fragment ?: fragment2, "RecommendFollowFragment")
            .commit()
    }
}
