/*
 * Shows the join level requirement row for family creation or management and opens a selection
 * dialog when the row is tapped. The displayed number comes from a FamilyManageViewModel kept in
 * the host activity's store, so the dialog and this row can share it. onCreate binds the views,
 * subscribes to memberCountLiveData, and then writes the current memberCount at once.
 */
package com.lanlatix.weparty.family.create.comp

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.create.fragment.FamilyJoinLevelRequirementSelectFragment
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import databinding.FamilyJoinLevelRequirementSelectBinding
import factory.FamilyInfoViewModelFactory

class FamilyJoinLeveRequirementSelectComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: FamilyJoinLevelRequirementSelectBinding
) : ViewComponent(lifecycleOwner) {
    // Shared with the hosting activity's view model store
    private val familyCreateViewModel by createViewModelLazy(
        FamilyManageViewModel::class,
        { activity!!.viewModelStore },
        { FamilyInfoViewModelFactory() })

    override fun onCreate() {
        super.onCreate()
        bindViews()
        observeViewModel()
        refreshLevel()
    }

    private fun bindViews() {
        binding.titleTv.text =
            ResourceUtil.getString(R.string.family_join_level_requirement)
        binding.root.setOnClickListener {
            // Reflective creation requires the fragment to keep a public no-argument constructor.
            FamilyJoinLevelRequirementSelectFragment::class.java.newInstance()
                .apply { arguments = null }
                .show(fragmentManager)
        }
    }

    private fun observeViewModel() {
        // Each value emitted by memberCountLiveData is shown through the level format, so a change
        // made in the dialog updates this row.
        familyCreateViewModel.memberCountLiveData.observe(viewLifecycleOwner) {
            setLevelText(it)
        }
    }

    private fun refreshLevel() {
        // Reads the plain property so the row shows a value even before the LiveData emits.
        setLevelText(familyCreateViewModel.memberCount)
    }

    /**
     * The number is converted to a string before formatting, so 5 fills the app-level level format
     * with "5".
     */
    private fun setLevelText(level: Int) {
        binding.levelTv.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_level, level.toString())
    }
}
