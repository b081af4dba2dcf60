/*
 * Shows recommended users in a three-column grid after registration and lets the user follow the
 * checked ones before going to the main screen. The list comes from a parcelable list in the
 * fragment arguments, or, when that is empty, from the follow view model's recommendation
 * LiveData. Both paths replace recommendItemList and submit it to the adapter. The finish button
 * gathers the checked uids and calls followUsers. The follow-result observer then dismisses
 * loading and navigates home. Stat events are reported on resume and on each button click.
 */
package com.lanlatix.weparty.account.register.recommend

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.account.R
import com.lanlatix.weparty.account.databinding.FragmentRecommendFollowBinding
import com.lanlatix.weparty.account.register.RegisterBackgrounds
import com.lanlatix.weparty.account.stat.AccountFriendRecommendStatEvent
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.follow.data.FollowOpFrom
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import app.common.LazyFactory
import resource.Resource
import app.ui.decoration.GridSpacingDecoration

class RecommendFollowFragment : BaseFragment(R.layout.fragment_recommend_follow) {

    private val binding: FragmentRecommendFollowBinding by viewBinding { FragmentRecommendFollowBinding.bind(it) }

    /**
     * Items are diffed with RecommendItemDiffer, and RecommendItem is bound to its view binder in
     * initViews.
     */
    private val listAdapter by LazyFactory.create { MultiTypeListAdapter<RecommendItem>(RecommendItemDiffer()) }

    /**
     * Assigned in initViews only while the fragment has an activity, and read right after that,
     * when the recycler view is set up.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * The getter may return null, so each use below goes through ?. and is skipped when it does.
     */
    private val followViewModel by lazy {
        FollowModule.getFollowViewModel(this)
    }

    /**
     * Holds the items currently shown; the finish button reads their checked flags from here.
     */
    private var recommendItemList: List<RecommendItem> = emptyList()

    /**
     * Filled from the arguments in onViewCreated, falling back to an empty list when the key is
     * absent.
     */
    private var recommendUserInfoList: ArrayList<UserInfo> = arrayListOf()

    override fun initViews() {
        super.initViews()
        binding.topBg.background = RegisterBackgrounds.topBackground()
        binding.bottomBg.background = RegisterBackgrounds.bottomBackground()

        binding.closeBtn.setOnClickListener {
            AccountFriendRecommendStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btnStat.setValue(AccountFriendRecommendStatEvent.Btn.CLOSE)
            }.report()
            goHome()
        }

        listAdapter.register(RecommendItem::class.java, RecommendItemViewBinder())
        activity?.let {
            gridLayoutManager = GridLayoutManager(it, 3, RecyclerView.VERTICAL, false)
        }
        binding.recyclerView.apply {
            layoutManager = gridLayoutManager
            adapter = listAdapter
            addItemDecoration(GridSpacingDecoration(
                spanCount = 3,
                spacing = ScreenUtil.dp(32f),
                verticalSpacing = ScreenUtil.dp(16f),
                includeEdge = true
            ))
        }

        binding.finishBtn.setOnClickListener {
            AccountFriendRecommendStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btnStat.setValue(AccountFriendRecommendStatEvent.Btn.FINISH)
            }.report()
            // A linked set drops duplicate uids but keeps them in list order.
            val selectedUidSet = linkedSetOf<Long>()
            for (item in recommendItemList) {
                if (item.checked) {
                    selectedUidSet.add(item.userInfo.uid)
                }
            }
            // With nothing checked, no follow request is sent and the user goes straight home.
            if (selectedUidSet.isEmpty()) {
                goHome()
            } else {
                showLoading()
                followViewModel?.followUsers(selectedUidSet, FollowOpFrom.RECOMMEND_FOLLOW, FromScene.RECOMMEND_FOLLOW , ProfileModule.getCurrentUid())
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only Success results replace the list; any other state leaves the current items on
        // screen.
        followViewModel?.getRecommendFollowLiveData()?.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                recommendItemList = result.data.map { RecommendItem(it) }
                listAdapter.submitAsync(recommendItemList)
            }
        }
        // Any emitted result ends loading and leaves the page, without inspecting whether the
        // follow succeeded.
        followViewModel?.getFollowUsersResultLiveData()?.observe(viewLifecycleOwner) {
            dismissLoading()
            goHome()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this page reports another show event.
        AccountFriendRecommendStatEvent(CommonEventValue.Action.SHOW).apply {
            pageStat.setValue(AccountFriendRecommendStatEvent.Page.FRIEND_RECOMMEND)
        }.report()
    }

    /**
     * CLEAR_TASK with NEW_TASK starts the main route in a fresh task, dropping the registration
     * screens from the back stack. This fragment's arguments, or an empty bundle, are forwarded as
     * extras.
     */
    private fun goHome() {
        activity?.let {
            Router.build(it, "/main")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtras(arguments ?: Bundle()).navigate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recommendUserInfoList = arguments?.getParcelableArrayList("key_recommend_user_info_list") ?: arrayListOf()
        updateRecommendListIfNeed()
    }

    private fun updateRecommendListIfNeed() {
        // Users passed in take precedence. The gender falls back to MALE when there is no current
        // user info.
        if (recommendUserInfoList.isNotEmpty()) {
            recommendItemList = recommendUserInfoList.map { RecommendItem(it) }
            listAdapter.submitAsync(recommendItemList)
        } else {
            // No users passed in: request recommendations for the current user's gender
            followViewModel?.getRecommendFollow(ProfileManager.currentUserInfo()?.gender ?: Gender.MALE.gender)
        }
    }
}
