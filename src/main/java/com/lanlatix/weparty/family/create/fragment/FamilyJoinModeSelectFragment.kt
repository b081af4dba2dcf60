/*
 * A bottom dialog that lets the user choose how members join a family: free join or owner review.
 * onCreate loads the current mode from a view model shared with the activity, and initViews builds
 * the two choices with that mode pre-checked. Each check change updates only a local copy. Confirm
 * writes it back to the view model and closes the dialog, while Cancel closes it without saving.
 */
package com.lanlatix.weparty.family.create.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.commonui.widget.choicelist.ChoiceModel
import com.lanlatix.weparty.commonui.widget.choicelist.OnCheckChangeListener
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.data.FamilyJoinMode
import com.lanlatix.weparty.family.databinding.FragmentFamilyJoinModeSelectBinding
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import factory.FamilyInfoViewModelFactory

class FamilyJoinModeSelectFragment : BottomDialogFragment(R.layout.fragment_family_join_mode_select) {
    override val fgTag = TAG

    companion object {
        const val TAG = "FamilyJoinModeSelectFragment"
    }

    private val binding: FragmentFamilyJoinModeSelectBinding by FragmentViewBindings(FragmentFamilyJoinModeSelectBinding::bind)

    // Shared with the hosting activity so the selection reaches the family create/manage flow
    private val familyCreateViewModel by viewModels<FamilyManageViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { FamilyInfoViewModelFactory() }
    )

    private val joinModes = ArrayList<ChoiceModel>()
    /**
     * Pending, unconfirmed choice. The view model keeps the confirmed value.
     */
    private var currentJoinMode = FamilyJoinMode.FREE_JOIN

    override fun initViews() {
        super.initViews()
        // The checked flag comes from currentJoinMode, so the option that matches the mode loaded
        // in onCreate starts selected.
        FamilyJoinMode.FREE_JOIN.let {
            joinModes += ChoiceModel(
                it.mode,
                ResourceUtil.getString(R.string.family_join_mode_free),
                currentJoinMode == it
            )
        }
        FamilyJoinMode.OWNER_REVIEW_JOIN.let {
            joinModes += ChoiceModel(
                it.mode,
                ResourceUtil.getString(R.string.family_join_mode_owner_review),
                currentJoinMode == it
            )
        }

        binding.choiceList.setChoiceModelList(joinModes)
        binding.choiceList.setOnCheckChangeListener(object : OnCheckChangeListener {
            override fun onCheckChanged(chosenModel: List<ChoiceModel>) {
                if (chosenModel.isNotEmpty()) {
                    // Only the first chosen entry is used. If the list reports no selection, the
                    // previous mode stays.
                    currentJoinMode = FamilyJoinMode.fromMode(chosenModel[0].id)
                }
            }
        })

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            // The only point where the selection leaves this fragment.
            familyCreateViewModel.setJoinMode(currentJoinMode)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Start from the value already held by the shared view model, so reopening the dialog
        // shows the last confirmed mode.
        currentJoinMode = familyCreateViewModel.joinMode
    }
}
