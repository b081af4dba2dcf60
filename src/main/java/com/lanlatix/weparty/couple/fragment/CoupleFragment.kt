/*
 * Shows a user's couple and friend relationships in a three-column grid and runs the invite,
 * dissolve and unlock flows. Each Success from pageLiveData is rebuilt into a flat item list: a
 * divider, the couple header and one couple card, then the friend header, friend cards, empty
 * slots up to maxFriendNum and an add tile. Tapping an add button sets searchType and starts a
 * user search through CoupleSearchUsersObserver. The picked uid comes back to onSearchUserResult,
 * which opens a confirm dialog and then calls tryInviteIntimacy. Invite results, level changes and
 * successful unlocks all call loadData, which reloads the page.
 */
package com.lanlatix.weparty.couple.fragment

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.isInvalid
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.adapter.AddItemViewBinder
import com.lanlatix.weparty.couple.adapter.CoupleItemViewBinder
import com.lanlatix.weparty.couple.adapter.EmptySlotViewBinder
import com.lanlatix.weparty.couple.adapter.FriendItemViewBinder
import com.lanlatix.weparty.couple.adapter.GridSpacingDecoration
import com.lanlatix.weparty.couple.adapter.HeaderViewBinder
import com.lanlatix.weparty.couple.adapter.PlaceholderViewBinder
import com.lanlatix.weparty.couple.data.CoupleAddItem
import com.lanlatix.weparty.couple.data.CoupleDividerItem
import com.lanlatix.weparty.couple.data.CoupleFriendItem
import com.lanlatix.weparty.couple.data.CoupleHeaderItem
import com.lanlatix.weparty.couple.data.CoupleItem
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.couple.data.EmptySlotItem
import com.lanlatix.weparty.module.couple.data.IntimacyStatus
import com.lanlatix.weparty.couple.datasource.local.CoupleLocalService
import com.lanlatix.weparty.couple.manager.getCoupleManager
import com.lanlatix.weparty.couple.viewmodel.CoupleViewModel
import com.lanlatix.weparty.couple.viewmodel.CoupleViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.provideProfileViewModel
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import resource.Resource
import app.common.createLazy
import databinding.FragmentCoupleBinding
import databinding.SearchUserInfoBinding
import listener.CoupleListener
import toast.ToastUtil
import util.CoupleDiffCallback
import util.CoupleTypeText
import app.web.WebUrls

class CoupleFragment : BaseFragment(R.layout.fragment_couple), CoupleListener {

    private val binding by viewBinding(FragmentCoupleBinding::bind)

    private val listAdapter by createLazy { MultiTypeListAdapter(CoupleDiffCallback()) }

    /**
     * The grid has 3 columns. Friend, empty and add tiles take 1 column, so three fit per row,
     * while headers, dividers and the couple card take all 3.
     */
    private val gridLayoutManager by lazy {
        GridLayoutManager(context, 3, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // getOrNull turns a position outside the current list into null, which falls
                    // to the else branch and gets full width instead of throwing.
                    return when (listAdapter.items.getOrNull(position)) {
                        is CoupleFriendItem, is EmptySlotItem, is CoupleAddItem -> 1
                        else -> 3
                    }
                }
            }
        }
    }

    /**
     * Built lazily because requireActivity() throws before the fragment is attached; initViews
     * first touches it, so the observer is created once a view exists.
     */
    private val searchUsersObserver by createLazy {
        CoupleSearchUsersObserver(
            this, requireActivity().activityResultRegistry
        )
    }

    /**
     * ownerProducer scopes the view model to the hosting activity, so its LiveData outlive this
     * fragment's view.
     */
    private val coupleViewModel by viewModels<CoupleViewModel>(
        ownerProducer = { requireActivity() }
    ) { CoupleViewModelFactory() }

    private val profileViewModel by createLazy {
        ProfileManager.provideProfileViewModel(requireActivity())
    }

    /**
     * Remembers which add button started the user search, since the result arrives later through
     * onSearchUserResult.
     */
    private var searchType = CoupleType.Couple

    /**
     * Whose relationships are shown; compared with the current uid to decide whether add tiles are
     * offered, and sent to every refresh.
     */
    var userUid: Long = 0L

    override fun initViews() {
        super.initViews()
        listAdapter.register(CoupleHeaderItem::class.java, HeaderViewBinder())
        listAdapter.register(CoupleItem::class.java, CoupleItemViewBinder(this))
        listAdapter.register(EmptySlotItem::class.java, EmptySlotViewBinder(this))
        listAdapter.register(CoupleFriendItem::class.java, FriendItemViewBinder(this))
        listAdapter.register(CoupleAddItem::class.java, AddItemViewBinder(this))
        listAdapter.register(CoupleDividerItem::class.java, PlaceholderViewBinder())
        binding.recyclerView.also {
            it.layoutManager = gridLayoutManager
            it.adapter = listAdapter
            it.addItemDecoration(GridSpacingDecoration())
            // With no item animator, each rebuilt list is applied without change animations.
            it.itemAnimator = null
        }
        // Tied to the view lifecycle, so the search observer follows the view's create and destroy
        // rather than the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(searchUsersObserver)
    }

    private fun isSelf(): Boolean = userUid == ProfileManager.currentUid()

    override fun isUserSelf(): Boolean = isSelf()

    /**
     * Requests only confirmed relationships; invite, level and unlock results call this again to
     * reload the page.
     */
    override fun loadData() {
        super.loadData()
        coupleViewModel.refreshIntimacyInfo(userUid, status = IntimacyStatus.Confirmed)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        coupleViewModel.pageLiveData.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                // Example: maxFriendNum 4, two friends, own profile gives divider, header, couple
                // card, header, 2 friends, 2 empty slots and the add tile, 9 items, laid out as
                // four full rows then tiles in rows of 3 and 2.
                buildList {
                    add(CoupleDividerItem)
                    add(
                        CoupleHeaderItem(
                            ResourceUtil.getString(R.string.couple_couple),
                            WebUrls.couplePrivilegeUrl
                        )
                    )
                    val coupleData = it.data
                    val list = coupleData.couples
                    // Only the first couple is shown; with no couples the card gets null.
                    add(CoupleItem(userUid, list?.getOrNull(0)))
                    val friends = coupleData.friends ?: emptyList()
                    add(CoupleHeaderItem(ResourceUtil.getString(R.string.couple_friend)))
                    addAll(friends.map { CoupleFriendItem(userUid, it) })
                    val friendSize = friends.size
                    val friendMaxNum = coupleData.maxFriendNum
                    // When friends already reach or exceed maxFriendNum, no empty slots are added.
                    if (friendSize < friendMaxNum) {
                        repeat(friendMaxNum - friendSize) {
                            add(EmptySlotItem)
                        }
                    }
                    // The add tile appears only on the user's own page and only while the slot
                    // limit is below MAX_FRIEND_NUM; at maxFriendNum 50 it is hidden.
                    if (friendMaxNum < MAX_FRIEND_NUM) {
                        if (isUserSelf()) {
                            add(CoupleAddItem)
                        }
                    }
                }.also {
                    listAdapter.submit(it)
                }
            } else if (it is Resource.Failure) {
                ToastUtil.showFailure(it)

            }
        }
        // Any emission from either LiveData reloads the page, whatever its value.
        coupleViewModel.inviteLiveData.observe(viewLifecycleOwner) {
            loadData()
        }
        coupleViewModel.levelLiveData.observe(viewLifecycleOwner) {
            loadData()
        }
    }

    override fun onAddCoupleClick() {
        searchType = CoupleType.Couple
        // Fills the reward text with fixed format arguments before passing it to the search
        // launcher.
        val number = ResourceUtil.getString(R.string.couple_bind_reward, "2000", "1")
        val title = ResourceUtil.getString(R.string.couple_invite_bind_cp)
        searchUsersObserver.launch(1, number, title)
    }

    override fun onAddFriendClick() {
        searchType = CoupleType.Friend
        // The friend search is launched with an empty text and no title, unlike the couple search.
        searchUsersObserver.launch(1, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    internal fun onSearchUserResult(uidList: List<Long>) {
        // The type is read now and captured by the dialog's callback, so a later change of
        // searchType does not affect this invite.
        val type = searchType
        // Only the first selected uid is used; an empty list or picking oneself returns without
        // any message.
        val targetUid = uidList.getOrNull(0) ?: return
        if (targetUid == ProfileManager.currentUid()) {
            return
        }
        // If profileViewModel is null nothing happens; otherwise a new observer is added to the
        // returned LiveData on each search result.
        profileViewModel?.getUserInfo(targetUid)?.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                val userInfo = it.data
                val typeStr = CoupleTypeText.getName(type)
                val searchUserInfoBinding =
                    SearchUserInfoBinding.inflate(LayoutInflater.from(context))
                searchUserInfoBinding.ivAvatar.setImageUrl(userInfo.url)
                // Shows goodId when present, otherwise falls back to shortId.
                searchUserInfoBinding.tvShortId.text = ResourceUtil.getString(
                    com.lanlatix.weparty.R.string.common_short_id, userInfo.goodIdInfo?.goodId?.toString()
                        ?: userInfo.shortId.toString()
                )
                searchUserInfoBinding.tvName.text = userInfo.name
                CommonDialog.Builder().setThemeColor(CommonThemeColor.RED.value)
                    .setTopImageRes(com.lanlatix.weparty.R.drawable.couple_become_dialog_top_ic)
                    .setTitle(ResourceUtil.getString(R.string.couple_form, typeStr))
                    .setTitleColor(com.lanlatix.weparty.R.color.color_FFEC395A)
                    .setMessage(ResourceUtil.getString(R.string.couple_invite_message, typeStr))
                    .setCustomView(searchUserInfoBinding.root)
                    .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_invite))
                    .setOnPositive {
                        // Goes through tryInviteIntimacy, so a couple invite may first show the
                        // recharge tip.
                        tryInviteIntimacy(targetUid, type)
                    }
                    .setCancelable(true)
                    .build().also { dialog ->
                        dialog.show(childFragmentManager)
                    }
            } else if (it is Resource.Failure) {
                ToastUtil.showError(it)
            }
        }
    }

    /**
     * selectedNotPrompt is null when no tip dialog was shown, leaving the stored preference
     * untouched; true stores false so later couple invites skip the tip.
     */
    private fun realInviteIntimacy(
        uid: Long, type: CoupleType, selectedNotPrompt: Boolean?
    ) {
        coupleViewModel.inviteIntimacy(uid, type).observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                showInvitationSendTip()
                selectedNotPrompt?.also {
                    // Saved only after a successful invite; a failed invite keeps the earlier
                    // preference.
                    CoupleLocalService.showInviteCoupleRechargeTip = !it
                }
            } else if (it is Resource.Failure) {
                val activity = activity
                // The wallet dialog opens only for CurrencyNotSufficientError while the activity
                // is alive; the failure toast follows on every failure.
                if (activity != null && it.error is CurrencyNotSufficientError && !activity.isInvalid) {
                    WalletDialogHelper.showWalletNotSufficientDialog(activity, activity.supportFragmentManager)
                }
                ToastUtil.showFailure(it)
            }
        }
    }

    /**
     * The recharge tip comes first only for couple invites with the stored flag on and a usable
     * activity; friend invites and all other cases go straight to the request.
     */
    internal fun tryInviteIntimacy(uid: Long, type: CoupleType) {
        val activity = activity
        if (activity != null && !activity.isInvalid && type == CoupleType.Couple && CoupleLocalService.showInviteCoupleRechargeTip) {
            // The dialog's callback passes the user's choice through to realInviteIntimacy.
            getCoupleManager().showInviteCoupleRechargeTipDialog(activity) { selectedNotPrompt ->
                realInviteIntimacy(uid, type, selectedNotPrompt)
            }
        } else {
            realInviteIntimacy(uid, type, null)
        }
    }

    /**
     * Not cancelable, so the user has to dismiss it explicitly.
     */
    private fun showInvitationSendTip() {
        CommonDialog.Builder().setThemeColor(CommonThemeColor.RED.value)
            .setMessage(ResourceUtil.getString(R.string.couple_invited_sent))
            .setCancelable(false)
            .build().also { dialog ->
                dialog.show(childFragmentManager)
            }
    }

    /**
     * Shown after a dissolve succeeds, naming the relationship type that ended.
     */
    internal fun showRelievedTip(type: CoupleType) {
        CommonDialog.Builder().setThemeColor(CommonThemeColor.RED.value).setMessage(
            ResourceUtil.getString(
                R.string.couple_release_tip,
                CoupleTypeText.getName(type)
            )
        ).setCancelable(false).build().also { dialog ->
            dialog.show(childFragmentManager)
        }
    }

    /**
     * Dissolving starts only from the confirm dialog's positive button; cancel or dismiss sends
     * nothing.
     */
    override fun onRelieveCoupleClick(otherUid: Long, intimacyId: String) {
        CommonDialog.Builder().setThemeColor(CommonThemeColor.RED.value).setMessage(
            ResourceUtil.getString(
                R.string.couple_release_relationship,
                CoupleTypeText.getName(CoupleType.Couple)
            )
        ).setCancelable(true)
            .setNegativeText(ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_cancel))
            .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_relieve))
            .setOnPositive {
                // Success shows the released tip, and a failure shows a toast.
                coupleViewModel.dissolveIntimacy(
                    otherUid, intimacyId, CoupleType.Couple
                ).observe(viewLifecycleOwner) {
                    if (it is Resource.Success) {
                        showRelievedTip(CoupleType.Couple)
                    } else if (it is Resource.Failure) {
                        ToastUtil.showFailure(it)
                    }
                }
            }.build().also { dialog ->
                dialog.show(childFragmentManager)
            }
    }

    /**
     * Same flow as onRelieveCoupleClick, with the friend type in the message, request and tip.
     */
    override fun onRelieveFriendClick(otherUid: Long, intimacyId: String) {
        CommonDialog.Builder().setThemeColor(CommonThemeColor.RED.value).setMessage(
            ResourceUtil.getString(
                R.string.couple_release_relationship,
                CoupleTypeText.getName(CoupleType.Friend)
            )
        ).setCancelable(true)
            .setNegativeText(ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_cancel))
            .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_relieve))
            .setOnPositive {
                coupleViewModel.dissolveIntimacy(
                    otherUid, intimacyId, CoupleType.Friend
                ).observe(viewLifecycleOwner) {
                    if (it is Resource.Success) {
                        showRelievedTip(CoupleType.Friend)
                    } else if (it is Resource.Failure) {
                        ToastUtil.showFailure(it)
                    }
                }
            }.build().also { dialog ->
                dialog.show(childFragmentManager)
            }
    }

    /**
     * Refreshes on every resume with the same arguments as loadData, so coming back to this screen
     * shows current data.
     */
    override fun onResume() {
        super.onResume()
        coupleViewModel.refreshIntimacyInfo(userUid, status = IntimacyStatus.Confirmed)
    }

    /**
     * Each emission calls the callback, with null for any non-Success value; if profileViewModel
     * is null the callback is never called.
     */
    override fun getUserInfo(uid: Long, callback: (UserInfo?) -> Unit) {
        profileViewModel?.getUserInfo(uid)?.observe(viewLifecycleOwner) {
            callback.invoke(if (it is Resource.Success) it.data else null)
        }
    }

    /**
     * The callback runs only for a Success with a nonzero room id; 0 is skipped, so a user with no
     * room gives no callback at all.
     */
    override fun getUserInRoomStatus(uid: Long, callback: (Long) -> Unit) {
        profileViewModel?.getUserInRoomId(uid)?.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                val currentRoomId = it.data
                if (currentRoomId != 0L) {
                    callback.invoke(currentRoomId)
                }
            }
        }
    }

    /**
     * Shows the unlock cost text with a fixed format argument; the request is sent only from the
     * positive button.
     */
    override fun onUnlockFriendPositionClick() {
        CommonDialog.Builder().setThemeColor(CommonThemeColor.RED.value)
            .setTopImageRes(R.drawable.couple_unlock_dialog_top_ic)
            .setTitle(ResourceUtil.getString(R.string.couple_unlock_position))
            .setTitleColor(com.lanlatix.weparty.R.color.color_FFEC395A)
            .setMessage(ResourceUtil.getString(R.string.couple_unlock_tip, "20,000"))
            .setOnPositive {
                coupleViewModel.unlockedFriendPosition().observe(viewLifecycleOwner) {
                    ToastUtil.showError(it)
                    if (it is Resource.Success) {
                        // A successful unlock reloads the page, so the new slot count and empty
                        // slots show.
                        loadData()
                    }
                }
            }.setCancelable(true).build().also {
                it.show(childFragmentManager)
            }
    }

    companion object {
        var friendPreItemCount = 4

        /**
         * Once maxFriendNum reaches this value, the add tile is no longer shown.
         */
        const val MAX_FRIEND_NUM = 50
    }
}
