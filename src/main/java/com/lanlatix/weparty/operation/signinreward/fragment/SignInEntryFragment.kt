/*
 * Shows the sign-in entry as a tappable image with a dot badge. Tapping it opens the reward
 * dialog. The dot reflects whether the user has signed in, using the activity-scoped view model's
 * live data. loadData seeds the dot from the current value and requests the skin resources, and
 * observeViewModel keeps both the dot and the image in step with later changes. Both skin paths
 * fall back to the bundled drawable under different conditions.
 */
package com.lanlatix.weparty.operation.signinreward.fragment

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.lanlatix.frame.aab.util.getResourceId
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.dot.NormalDot as DotState
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.databinding.FragmentSignInEntryBinding
import com.lanlatix.weparty.operation.signinreward.dialog.SignRewardDialog
import com.lanlatix.weparty.operation.signinreward.dot.signInDot
import com.lanlatix.weparty.operation.signinreward.viewmodel.SignInViewModel
import com.lanlatix.weparty.skin.SkinManager2
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import com.lanlatix.weparty.skin.viewmodel.SkinViewModel2
import java.util.EnumMap
import app.common.createLazy
import factory.SignInViewModelFactory

class SignInEntryFragment : BaseFragment(R.layout.fragment_sign_in_entry) {

    private val binding : FragmentSignInEntryBinding by viewBinding(FragmentSignInEntryBinding::bind)

    /**
     * Scoped to the activity, so every fragment of that activity that asks for it gets the same
     * instance and the same sign-in state.
     */
    private val signInViewModel by viewModels<SignInViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { SignInViewModelFactory() }
    )

    /**
     * This may be null; every skin step below is then skipped through the safe calls.
     */
    private val skinViewModel : SkinViewModel2? by createLazy {
        SkinManager2.getSkinViewModel(requireActivity())
    }

    override fun initViews() {
        super.initViews()
        binding.dotView.observeDot(
            viewLifecycleOwner,
            signInDot
        )
        binding.root.setOnClickListener {
            // The dialog is created reflectively with no arguments and shown through the child
            // manager, so it is tied to this fragment.
            val fragment = SignRewardDialog::class.java.newInstance() as BaseDialogFragment
            fragment.arguments = null
            fragment.show(childFragmentManager)
        }
    }

    override fun loadData() {
        super.loadData()
        // A null value, meaning nothing has been loaded yet, counts as not signed in, so the dot
        // shows: null != true gives show = true.
        signInDot.setDotState(DotState(show =  signInViewModel.signedInLiveData.value != true))
        skinViewModel?.getCurrentSkinResources(setOf(
            SkinResourceType.SignInEntry
        ))?.observe(viewLifecycleOwner){ skinMap->
            updateEntrySkin(skinMap)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        signInViewModel.signedInLiveData.observe(this, DotObserver())
        skinViewModel?.getSkinResourcesLiveData()?.observe(viewLifecycleOwner) { skinMap ->
            val defaultList = skinMap[SkinResourceType.Default]
            // A non-empty Default list forces the bundled drawable. Otherwise the SignInEntry
            // paths are applied if present; if they are absent, the image is left as it is.
            if (defaultList.isNullOrEmpty()) {
                val skinList = skinMap[SkinResourceType.SignInEntry]
                skinList?.let {
                    binding.entryImage.setSkinFilePathMap(it)
                }
            } else {
                binding.entryImage.setImageResource(R.drawable.operation_sign_in_entry.getResourceId())
            }
        }
    }

    private fun updateEntrySkin(skinMap : EnumMap<SkinResourceType, Map<String, String>>?) {
        val defaultList = skinMap?.get(SkinResourceType.Default)
        // For example, an empty Default and a present SignInEntry map apply the skin paths. A null
        // skinMap or a missing SignInEntry falls through to the bundled drawable.
        if (defaultList.isNullOrEmpty() && skinMap?.get(SkinResourceType.SignInEntry) != null) {
            skinMap[SkinResourceType.SignInEntry]?.let {
                binding.entryImage.setSkinFilePathMap(it)
            }
        } else {
            binding.entryImage.setImageResource(R.drawable.operation_sign_in_entry.getResourceId())
        }
    }

    /**
     * Maps sign-in state to dot visibility: true hides the dot and false shows it.
     */
    private class DotObserver : Observer<Boolean> {
        override fun onChanged(isSignedIn: Boolean) {
            signInDot.setDotState(DotState(show =  !isSignedIn))
        }
    }
}
