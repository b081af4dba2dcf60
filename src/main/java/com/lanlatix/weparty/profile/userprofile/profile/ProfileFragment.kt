/*
 * Shows one user's profile as a vertical four-column grid list made of header, intro and gift-wall
 * items. initViews registers one view binder per item class on a shared diffing adapter. loadData
 * asks the activity-scoped ProfileViewModel for the profile of userUid, and observeViewModel
 * pushes each emitted list into the adapter. A tags-update signal from the activity-scoped
 * UserTagsViewModel sends the same request again, so the list refreshes after tags change. userUid
 * should be set before initViews runs, because the header binder receives its value then.
 */
package com.lanlatix.weparty.profile.userprofile.profile

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.R
import com.lanlatix.weparty.profile.databinding.FragmentProfileBinding
import com.lanlatix.weparty.profile.tags.viewmodel.UserTagsViewModel
import com.lanlatix.weparty.profile.userprofile.view.ProfileGridViewBinder
import com.lanlatix.weparty.profile.userprofile.view.ProfileHeaderViewBinder
import com.lanlatix.weparty.profile.userprofile.view.ProfileInfoViewBinder
import com.lanlatix.weparty.profile.userprofile.view.GridSpacingItemDecoration as ProfileItemDecoration
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModelFactory
import diff.ProfileItemDiffCallback
import profileitem.GiftWallContentItem as ProfileGridItem
import profileitem.Profile as ProfileHeaderItem
import profileitem.UserIntroItem as ProfileInfoItem

class ProfileFragment : BaseFragment(R.layout.fragment_profile) {
    private val binding by FragmentViewBindings { FragmentProfileBinding.bind(it) }

    /**
     * Scoped to the host activity through ownerProducer, so fragments of the same activity share
     * this instance and its profile data.
     */
    private val profileViewModel by viewModels<ProfileViewModel>(ownerProducer = { requireActivity() }) { ProfileViewModelFactory() }

    private val profileAdapter by lazy {
        MultiTypeListAdapter<Any>(ProfileItemDiffCallback())
    }

    private val gridLayoutManager by lazy {
        GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
    }
    /**
     * Also activity-scoped, so a tags update posted on the activity's shared instance reaches this
     * fragment.
     */
    private val userTagsViewModel by viewModels<UserTagsViewModel>(ownerProducer = { requireActivity() }) { ProfileViewModelFactory() }

    /**
     * Read in initViews and in every profile request; if it is never assigned, both use uid 0.
     */
    var userUid: Long = 0L

    override fun initViews() {
        super.initViews()
        // userUid is passed by value here, so a later change to it does not reach the header
        // binder.
        profileAdapter.register(ProfileHeaderItem::class.java, ProfileHeaderViewBinder(userUid, this))
        profileAdapter.register(ProfileGridItem::class.java, ProfileGridViewBinder())
        profileAdapter.register(ProfileInfoItem::class.java, ProfileInfoViewBinder())
        // Grid items take one of the four columns; every other row spans the full width.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // getOrNull stops a position outside the current list from throwing; such a
                // position gets the full width of 4.
                return if (profileAdapter.items.getOrNull(position) is ProfileGridItem) 1 else 4
            }
        }

        binding.recyclerView.apply {
            layoutManager = gridLayoutManager
            adapter = profileAdapter
            addItemDecoration(ProfileItemDecoration())
        }
    }

    override fun loadData() {
        super.loadData()
        profileViewModel.getUserProfileInfo(userUid)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The fragment itself is the lifecycle owner here, and submitAsync diffs each new list
        // with ProfileItemDiffCallback before it updates rows.
        profileViewModel.profileInfoLiveData.observe(this) { dataList ->
            profileAdapter.submitAsync(dataList)
        }
        userTagsViewModel.tagsUpdateLiveData.observe(this) {
            profileViewModel.getUserProfileInfo(userUid)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    private fun isSelf(): Boolean {
        return userUid == ProfileManager.Defaults.getMyUid()
    }
}
