/*
 * Shows one family's detail screen as a vertical list with three fixed slots: family info at index
 * 0, season stars at index 1 and a tabbed pager at index 2. loadData fills the slots with
 * placeholders, then starts the info and season-stars requests, and each result replaces its slot
 * in place by index. The join button is shown or hidden by the info fetch, by the shared
 * family-info LiveData and by the outcome of a join request. The fragment is also the listener for
 * the item binders, answering user lookups and medal clicks and passing the divide view on to the
 * nested scrolling layout.
 */
package com.lanlatix.weparty.family.detail

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.weparty.commonui.widget.nestedscrolling.RVNestedScrollingLayout
import com.lanlatix.frame.mvvm.view.fragmentViewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.constant.FamilyJoinNeedReviewError
import com.lanlatix.weparty.module.family.data.FamilyMedal
import com.lanlatix.weparty.family.databinding.FragmentFamilyDetailBinding
import com.lanlatix.weparty.family.detail.adapter.FamilyInfoViewBinder
import com.lanlatix.weparty.family.detail.adapter.FamilySeasonStarsViewBinder
import com.lanlatix.weparty.family.detail.adapter.FamilyViewPagerViewBinder
import com.lanlatix.weparty.family.detail.dialog.FamilyMedalDialog
import com.lanlatix.weparty.family.detail.fragment.FamilyActivityFragment
import com.lanlatix.weparty.family.detail.fragment.FamilyContributionFragment
import com.lanlatix.weparty.family.detail.fragment.FamilyRoomFragment
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel
import com.lanlatix.weparty.family.viewmodel.manage.FamilyManageViewModel
import com.lanlatix.weparty.family.viewmodel.season.FamilySeasonViewModel
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel2
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.module.family.data.FamilyInfo
import familymodel.SeasonStarsItem
import familymodel.FamilyViewPagerItem
import listener.FamilyInfoListener
import factory.FamilyInfoViewModelFactory
import toast.ToastUtil
import app.ui.pager.Tab
import loader.FamilySeasonStarsListener
import statusbar.StatusBarUtil
import app.common.Result2
import app.common.createLazy
import resource.Resource

class FamilyDetailFragment :
    BaseFragment(R.layout.fragment_family_detail),
    FamilyInfoListener,
    FamilySeasonStarsListener,
    RVNestedScrollingLayout.DivideViewReceiver {

    companion object {
        /**
         * Puts the id into the arguments under the key "family_id".
         */
        fun newInstance(familyId: Long): FamilyDetailFragment {
            return FamilyDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("family_id", familyId)
                }
            }
        }
    }

    private val binding by fragmentViewBinding(FragmentFamilyDetailBinding::bind)

    /**
     * Every request and tab factory reads this field, so it must hold the target id before
     * loadData runs.
     */
    var familyId = 0L

    /**
     * All three view models come from the same factory and are scoped to this fragment.
     */
    private val familyInfoViewModel by viewModels<FamilyInfoViewModel>(
        factoryProducer = { FamilyInfoViewModelFactory() }
    )

    private val familyManageViewModel by viewModels<FamilyManageViewModel>(
        factoryProducer = { FamilyInfoViewModelFactory() }
    )

    private val familySeasonViewModel by viewModels<FamilySeasonViewModel>(
        factoryProducer = { FamilyInfoViewModelFactory() }
    )

    /**
     * May be null, in which case getUserInfo never invokes its callback.
     */
    private val profileViewModel: ProfileViewModel2? by createLazy {
        ProfileManager.getProfileViewModel(this)
    }

    private val adapter by createLazy { MultiTypeAdapter() }
    /**
     * Slot order is info, stars, pager; updates swap entries by these fixed indices, so inserting
     * another item ahead of them would shift every update.
     */
    private val itemList = mutableListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        // Adds the status bar height to whatever top margin the layout already gave, so the scroll
        // view starts below the status bar.
        val layoutParams = binding.outerScrollView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin += StatusBarUtil.getStatusBarHeight(requireContext())

        // Gives the nested scrolling layout the inner list it scrolls together with.
        binding.outerScrollView.recyclerView = binding.rv
        adapter.register(FamilyInfo::class.java, FamilyInfoViewBinder(this))
        adapter.register(SeasonStarsItem::class.java, FamilySeasonStarsViewBinder(this))
        // The pager binder receives this fragment twice, as listener and as receiver of the divide
        // view.
        adapter.register(FamilyViewPagerItem::class.java, FamilyViewPagerViewBinder(this, this))

        binding.rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rv.adapter = adapter
        // Tapping the tips view sends the join request; the label and background on it are set by
        // showJoinButtonStatus.
        binding.joinBtTips.setOnClickListener {
            joinFamily()
        }
    }

    override fun loadData() {
        super.loadData()
        // The placeholders make indices 0 and 1 exist before any result arrives, so removeAt never
        // runs on an empty list. The tab lambdas read familyId only when a tab page is built.
        itemList.add(FamilyInfo())
        itemList.add(SeasonStarsItem.empty())
        itemList.add(
            FamilyViewPagerItem(
                arrayListOf(
                    Tab(R.string.family_room) { FamilyRoomFragment.newInstance(familyId) },
                    Tab(R.string.family_contribution) { FamilyContributionFragment.newInstance(familyId) },
                    Tab(R.string.family_activity) { FamilyActivityFragment.newInstance(familyId) }
                )
            )
        )
        // One full refresh here; later replacements only notify the single changed position.
        adapter.setItems(itemList)
        adapter.notifyDataSetChanged()

        // 获取家族信息
        getFamilyInfo()
        // 获取家族本季之星
        getSeasonStars()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Visibility is set before the guard, so a null emission shows the button even though the
        // slot stays as it is. Info for another family, say id 7 while familyId is 42, is ignored,
        // and so is any emission that arrives before the slots exist.
        familyInfoViewModel.getFamilyInfoLiveData().observe(this) { familyInfo ->
            showJoinButton(familyInfo == null)

            if (familyInfo == null || familyId != familyInfo.id || itemList.isEmpty()) return@observe
            itemList.removeAt(0)
            itemList.add(0, familyInfo)
            adapter.notifyItemChanged(0)
        }
    }

    private fun getFamilyInfo() {
        // On success slot 0 takes the fetched info; the button shows only if the user has not
        // joined, and its label and background follow the level limit. A failure only shows a
        // toast.
        familyInfoViewModel.getFamilyInfo(familyId, emptyList()).observe(viewLifecycleOwner) {
            when (it) {
                is Result2.Success -> {
                    val familyInfo = it.data
                    itemList.removeAt(0)
                    itemList.add(0, familyInfo)
                    adapter.notifyItemChanged(0)
                    showJoinButton(!familyInfo.isJoined())
                    showJoinButtonStatus(familyInfo)
                }
                is Result2.Failure -> ToastUtil.showFailure(it)
            }
        }
    }

    private fun joinFamily() {
        // Observed with the fragment as owner. A success hides the button; a failure still shows
        // its toast and hides the button only when the join needs review, so the user cannot send
        // it again while it waits; other failures leave it visible.
        familyManageViewModel.joinFamily(familyId).observe(this) {
            when (it) {
                is Resource.Success -> {
                    ToastUtil.showToast(R.string.family_join_success)
                    showJoinButton(false)
                }

                is Resource.Failure -> {
                    ToastUtil.showFailure(it)
                    if (it.error is FamilyJoinNeedReviewError) {
                        showJoinButton(false)
                    }
                }
            }
        }
    }

    private fun getSeasonStars() {
        familySeasonViewModel.getSeasonStars(familyId).observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    // An empty result or a failure keeps the empty placeholder in slot 1.
                    if (it.data.isNotEmpty()) {
                        itemList.removeAt(1)
                        itemList.add(1, SeasonStarsItem(it.data))
                        adapter.notifyItemChanged(1)
                    }
                }
                is Resource.Failure -> {}
            }
        }
    }

    private fun showJoinButton(show: Boolean) {
        binding.joinBt.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showJoinButtonStatus(familyInfo: FamilyInfo) {
        // A positive limit puts that number into the label and picks the background by the user's
        // level; zero or less uses the common join label with the normal background.
        if (familyInfo.levelLimit > 0) {
            binding.joinBtTips.text = ResourceUtil.getString(R.string.family_level_limit_can_join, familyInfo.levelLimit)
            val level = ProfileManager.getMyUserInfo()?.level ?: 0
            // A level at or above the limit gets the normal background. With limit 10, level 9
            // shows the limit style and level 10 the normal one. An unknown user counts as
            // level 0.
            if (level >= familyInfo.levelLimit) {
                binding.joinBtTips.setBackgroundResource(R.drawable.family_join_button_bg)
            } else {
                binding.joinBtTips.setBackgroundResource(R.drawable.family_level_limit_join_button_bg)
            }
        } else {
            binding.joinBtTips.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_join)
            binding.joinBtTips.setBackgroundResource(R.drawable.family_join_button_bg)
        }
    }

    /**
     * 通过 UID 获取用户信息，结果通过 callback 返回（失败时为 null）
     * @param uid 用户的 UID
     */
    override fun getUserInfo(uid: Long, callback: (UserInfo?) -> Unit) {
        // Runs the callback on every emission, passing the user on success and null on any other
        // result.
        profileViewModel?.getUidUserInfo(uid, true, null)?.observe(viewLifecycleOwner) { result ->
            callback(if (result is Resource.Success) result.data else null)
        }
    }

    override fun onFamilyMedalClick(item: FamilyMedal) {
        super.onFamilyMedalClick(item)
        // The medal goes to the dialog as a parcelable under the key "family_medal".
        val bundle = Bundle().apply {
            putParcelable("family_medal", item)
        }
        (FamilyMedalDialog::class.java.newInstance() as BaseDialogFragment).apply {
            arguments = bundle
            show(this@FamilyDetailFragment.childFragmentManager)
        }
    }

    /**
     * Hands the view reported by the pager item to the outer scrolling layout.
     */
    override fun setDivideView(view: View) {
        binding.outerScrollView.divideView = view
    }
}
