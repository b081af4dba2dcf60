/*
 * Shows a bottom dialog with a wheel for picking a level from 0 to 100. It starts from the
 * activity-scoped view model's memberCount and writes the choice back there only when the user
 * confirms. Cancel closes the dialog without saving anything.
 */
package com.lanlatix.weparty.family.create.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import factory.FamilyInfoViewModelFactory
import databinding.FragmentFamilyJoinLevelRequirementSelectBinding

class FamilyJoinLevelRequirementSelectFragment : BottomDialogFragment(R.layout.fragment_family_join_level_requirement_select) {
    
    override val fgTag: String = TAG

    private val binding: FragmentFamilyJoinLevelRequirementSelectBinding by viewBinding(FragmentFamilyJoinLevelRequirementSelectBinding::bind)

    /**
     * Holds the selected wheel index, which equals the level because entry i shows level i.
     */
    private var currentLevel = 0
    /**
     * Scoped to the activity, so a value set here is seen by other screens that share this view
     * model in the same activity.
     */
    private val familyCreateViewModel by viewModels<FamilyManageViewModel>(ownerProducer = { requireActivity() }) { FamilyInfoViewModelFactory() }

    override fun initViews() {
        super.initViews()
        val dataList = mutableListOf<String>()
        // The inclusive range gives 101 entries, 0 through 100, keeping index and level equal.
        for (i in 0..MAX_LEVEL) {
            dataList.add(ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_level, i.toString()))
        }
        binding.levelWheel.setEntries(dataList)
        binding.levelWheel.setCurrentIndex(currentLevel)
        // This only changes local state; nothing is saved until confirm.
        binding.levelWheel.setOnWheelChangedListener { view, oldIndex, index ->
            currentLevel = index
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            familyCreateViewModel.setMemberCount(currentLevel)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds the selection from memberCount, the same field that confirm writes.
        currentLevel = familyCreateViewModel.memberCount
    }

    companion object {
        const val TAG = "FamilyJoinLevelRequirementSelectFragment"
        private const val MAX_LEVEL = 100 // 最大等级
    }
}
