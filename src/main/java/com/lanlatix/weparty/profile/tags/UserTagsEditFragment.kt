/*
 * Shows a bottom dialog where the current user picks profile tags grouped by class and saves them.
 * loadData fetches every tag class for the user's uid from the activity-scoped view model. It
 * builds one TagClassLayout per class into the container and keeps each one in tagsClassLayouts.
 * Any selection change calls showSelectTags, which recounts selections across all layouts and
 * turns further selection off at 8. confirm sends the selected ids per class and dismisses only
 * after the save succeeds.
 */
package com.lanlatix.weparty.profile.tags

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.commonui.widget.tags.TagsLayout
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.R
import com.lanlatix.weparty.profile.databinding.FragmentUserTagsEditBinding
import com.lanlatix.weparty.profile.tags.view.TagClassLayout
import com.lanlatix.weparty.profile.tags.viewmodel.UserTagsViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModelFactory
import tagselect.SelectTagsListener
import resource.Resource
import toast.show

class UserTagsEditFragment : BottomDialogFragment(R.layout.fragment_user_tags_edit) {

    private val binding: FragmentUserTagsEditBinding by viewBinding(FragmentUserTagsEditBinding::bind)

    /**
     * Scoped to the activity, so other fragments of that activity share this instance and it
     * outlives this dialog.
     */
    private val userTagsViewModel by viewModels<UserTagsViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { ProfileViewModelFactory() }
    )

    /**
     * Layouts built by loadData for the current view; confirm and showSelectTags walk this list,
     * so it is cleared in onDestroyView.
     */
    private val tagsClassLayouts = mutableListOf<TagClassLayout>()

    // When 1, the dialog cannot be cancelled and shows the edit button instead of the close button.
    var from: Int? = 0

    override val canceledOnTouchOutside: Boolean
        get() = from != 1

    override val cancelable: Boolean
        get() = from != 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills fields such as from from the arguments, in onCreate, ahead of view creation.
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        if (from == 1) {
            binding.btnClose.visibility = View.GONE
            binding.btnEdit.visibility = View.VISIBLE
        }
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener { confirm() }
    }

    override fun loadData() {
        super.loadData()
        userTagsViewModel.getUserAllTags(ProfileManager.Defaults.getMyUid()).observe(this) {
            when (it) {
                is Resource.Success -> {
                    it.data.forEach { labelClass ->
                        TagClassLayout(requireContext()).apply {
                            setSelectTagsListener(object : SelectTagsListener {
                                override fun onSelectTagsChanged(selectTags: List<TagsLayout.Tag>) {
                                    showSelectTags()
                                }
                            })
                            this@UserTagsEditFragment.binding.tagsContainer.addView(this)
                            tagsClassLayouts.add(this)
                            setUserLabelClass(labelClass)
                        }
                    }
                    showSelectTags()
                }

                is Resource.Failure -> {
                    it.show()
                }

                else -> {}
            }
        }
    }

    private fun confirm() {
        // Keys are class ids and values are the selected label ids of that class. Each loaded
        // class gets an entry, and a repeated class id keeps the later layout's ids.
        val labels = hashMapOf<Long, List<Long>>()
        tagsClassLayouts.forEach {
            // labelClass is set by setUserLabelClass during loadData, and the !! throws if it is
            // still null.
            val id = it.labelClass!!.classId
            labels[id] = it.getAllSelectLabelIds()
        }
        userTagsViewModel.setUserTags(labels).observe(this) {
            when (it) {
                is Resource.Success -> {
                    dismiss()
                }

                is Resource.Failure -> {
                    it.show()
                }

                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tagsClassLayouts.clear()
    }

    fun showSelectTags() {
        val selectIds = mutableListOf<Long>()
        tagsClassLayouts.forEach {
            selectIds.addAll(it.getAllSelectLabelIds())
        }
        val count = selectIds.size
        // With 7 selected every layout stays selectable. Picking an 8th makes count 8 and disables
        // selection everywhere, and deselecting one re-enables it.
        if (count == MAX_TAGS_CAN_SELECT) {
            tagsClassLayouts.forEach { it.setCanSelect(false) }
        } else {
            tagsClassLayouts.forEach { it.setCanSelect(true) }
        }
        binding.tvSelectTags.text = ResourceUtil.getString(R.string.profile_edit_select_tags, count)
    }

    companion object {
        private const val MAX_TAGS_CAN_SELECT = 8
    }
}
