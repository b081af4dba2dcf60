/*
 * Lets a new user pick a gender during registration and saves it to their profile. Tapping a
 * gender shows its checkmark and clears the other one, and the next button is enabled only while a
 * checkmark is showing. The next button reports a click stat, copies the current user info with
 * the chosen gender and sends it through the profile view model. The result arrives in
 * observeViewModel: success stores the returned info, clears the register flag and tells the
 * shared register view model to finish, while failure shows the error message.
 */
package com.lanlatix.weparty.account.register

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.storage.sp.AppPref
import com.lanlatix.weparty.module.account.AccountModule as AccountManager
import com.lanlatix.weparty.account.R
import com.lanlatix.weparty.account.databinding.FragmentGenderSelectBinding
import com.lanlatix.weparty.account.stat.AccountGenderSelectStatEvent
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.manager.profileManager
import com.lanlatix.weparty.profile.provideProfileViewModel
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel
import registerprofile.RegisterProfileViewModel
import registerprofile.RegisterProfileViewModelFactory
import toast.ToastUtil
import resource.Resource
import app.common.createLazy

class GenderSelectFragment : BaseFragment(R.layout.fragment_gender_select) {

    private val binding: FragmentGenderSelectBinding by viewBinding {
        FragmentGenderSelectBinding.bind(it)
    }

    /**
     * Nullable, so every call on it is skipped when no view model is provided.
     */
    private val profileViewModel: ProfileViewModel? by createLazy {
        ProfileManager.provideProfileViewModel(this)
    }

    /**
     * Scoped to the activity, so finishRegister reaches the same instance the other fragments of
     * that activity use.
     */
    private val registerProfileViewModel: RegisterProfileViewModel by activityViewModels { RegisterProfileViewModelFactory() }

    /**
     * The checkmark's visibility is the only record of the selection; no separate field holds it.
     */
    private fun isFemaleChecked() : Boolean = binding.femaleCheck.isVisible
    private fun isMaleChecked() : Boolean = binding.maleCheck.isVisible

    private fun updateFinishBtnStatus() {
        // The click handlers never leave both checkmarks visible, so this means exactly one gender
        // is chosen.
        binding.nextButton.isEnabled = isFemaleChecked() || isMaleChecked()
    }

    override fun initViews() {
        super.initViews()

        binding.femaleContainer.background = RegisterBackgrounds.femaleBackground()
        binding.maleContainer.background = RegisterBackgrounds.maleBackground()

        binding.femaleButton.setOnClickListener {
            // Tapping the chosen gender again unselects it. With male checked, tapping female
            // shows the female check, hides the male one and swaps both icons.
            if (isFemaleChecked()) {
                binding.femaleCheck.isVisible = false
                binding.femaleIcon.setImageResource(R.drawable.account_female_unselected_ic)
            } else {
                binding.femaleCheck.isVisible = true
                binding.femaleIcon.setImageResource(R.drawable.account_female_selected_ic)

                binding.maleCheck.isVisible = false
                binding.maleIcon.setImageResource(R.drawable.account_male_unselected_ic)
            }
            updateFinishBtnStatus()
        }

        binding.maleButton.setOnClickListener {
            if (isMaleChecked()) {
                binding.maleCheck.isVisible = false
                binding.maleIcon.setImageResource(R.drawable.account_male_unselected_ic)
            } else {
                binding.maleCheck.isVisible = true
                binding.maleIcon.setImageResource(R.drawable.account_male_selected_ic)

                binding.femaleCheck.isVisible = false
                binding.femaleIcon.setImageResource(R.drawable.account_female_unselected_ic)
            }
            updateFinishBtnStatus()
        }

        binding.nextButton.setOnClickListener {
            val type: AccountGenderSelectStatEvent.Type
            val gender: Int

            // The button is enabled only while one checkmark shows, so anything other than female
            // here means male.
            if (isFemaleChecked()) {
                type = AccountGenderSelectStatEvent.Type.FEMALE
                gender = Gender.FEMALE.gender
            } else {
                type = AccountGenderSelectStatEvent.Type.MALE
                gender = Gender.MALE.gender
            }

            AccountGenderSelectStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btnStat.setValue(AccountGenderSelectStatEvent.Btn.NEXT)
                typeStat.setValue(type)
            }.report()

            val info = ProfileManager.currentUserInfo()
            val uid = AccountManager.getUid()
            // The update is sent only when profile info is loaded and the uid is nonzero;
            // otherwise the click only reports the stat.
            if (info != null && uid != 0L) {
                showLoading()
                // copy keeps every other field of the current info and replaces only the gender.
                profileViewModel?.updateUserInfo(info.copy(gender = gender))
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observed with the fragment as lifecycle owner. The loading indicator is dismissed for
        // every emitted result, including states that are neither success nor failure.
        profileViewModel?.getOtherUserInfoLiveData()?.observe(this) { result ->
            dismissLoading()
            when (result) {
                is Resource.Success -> {
                    profileManager.updateUserInfo(result.data)
                    // Cleared before finishing, so the register flow is marked done once the
                    // profile is saved.
                    AppPref.needRegister = false
                    registerProfileViewModel.finishRegister()
                }
                is Resource.Failure -> {
                    // An empty error message produces no toast.
                    if (result.error.msg.isNotEmpty()) {
                        ToastUtil.show(result.error.msg)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back to this screen reports the page show again.
        AccountGenderSelectStatEvent(CommonEventValue.Action.SHOW).apply {
            pageStat.setValue(AccountGenderSelectStatEvent.Page.GENDER_SELECT)
        }.report()
    }
}
