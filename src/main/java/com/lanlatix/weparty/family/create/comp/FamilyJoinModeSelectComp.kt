/*
 * Shows the family's current join mode as a tappable row and opens a selection dialog when the row
 * is tapped. The mode comes from a FamilyManageViewModel held in the hosting activity's
 * ViewModelStore. onCreate sets up the views, subscribes to joinModeLiveData and then renders the
 * joinMode property directly, so both later updates and the value already held reach the screen.
 * Every path ends in setModeText, which turns a FamilyJoinMode into its display string.
 */
package com.lanlatix.weparty.family.create.comp

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.create.fragment.FamilyJoinModeSelectFragment
import com.lanlatix.weparty.family.data.FamilyJoinMode
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import databinding.FamilyJoinModeBinding
import factory.FamilyInfoViewModelFactory

class FamilyJoinModeSelectComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: FamilyJoinModeBinding
) : ViewComponent(lifecycleOwner) {

    // Scoped to the hosting activity's ViewModelStore
    private val familyManagerViewModel: FamilyManageViewModel by createViewModelLazy(
        FamilyManageViewModel::class,
        { activity!!.viewModelStore },
        { FamilyInfoViewModelFactory() }
    )

    private fun showJoinModeFragment(view: View) {
        // Each tap creates a new dialog instance with no arguments and shows it through this
        // component's fragmentManager.
        val fragment: BaseDialogFragment = FamilyJoinModeSelectFragment::class.java.newInstance()
        fragment.arguments = null
        fragment.show(fragmentManager)
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        observeViewModel()
        // Rendering joinMode directly fills the row even when joinModeLiveData has not yet emitted
        // a value.
        renderCurrentMode()
    }

    private fun initView() {
        binding.titleText.text = ResourceUtil.getString(R.string.family_join_mode)
        binding.root.setOnClickListener { showJoinModeFragment(it) }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops updates once the view's lifecycle ends.
        familyManagerViewModel.joinModeLiveData.observe(viewLifecycleOwner) {
            setModeText(it)
        }
    }

    private fun renderCurrentMode() {
        val mode = familyManagerViewModel.joinMode
        setModeText(mode)
    }

    private fun setModeText(joinMode: FamilyJoinMode) {
        // Because the when is used as an expression, it must cover every FamilyJoinMode, so adding
        // a mode requires a new branch here.
        binding.modeText.text = when (joinMode) {
            FamilyJoinMode.FREE_JOIN -> ResourceUtil.getString(R.string.family_join_mode_free)
            FamilyJoinMode.OWNER_REVIEW_JOIN -> ResourceUtil.getString(R.string.family_join_mode_owner_review)
        }
    }
}
