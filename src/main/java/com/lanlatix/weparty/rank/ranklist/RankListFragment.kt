/*
 * Shows one ranking board. Filter values come from the fragment arguments and go to
 * RankListViewModel, and the list it returns is split: the first three entries fill a fixed header
 * and the rest go into a RecyclerView through MultiTypeListAdapter, with the viewer's own rank in
 * a separate row. The last result is kept in rankListResult and rankList, which the avatar click
 * handlers, needShowDiamond and RankItemBinder (through the RankListHost callbacks) all read. The
 * update methods store a new filter value and reload only when isViewCreated is true. After each
 * result a scroll-to-top is posted with a 200 ms delay and cancelled when the view lifecycle is
 * destroyed.
 */
package com.lanlatix.weparty.rank.ranklist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.ext.isAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.rank.R
import com.lanlatix.weparty.module.rank.data.RankListErrorEmptyType
import com.lanlatix.weparty.rank.ranklist.view.RankLiveMark
import com.lanlatix.weparty.rank.viewmodel.RankListViewModel
import com.lanlatix.weparty.rank.viewmodel.RankViewModelFactory
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import app.rank.RankListErrorEmptyData as RankEmptyItem
import app.rank.RankListItemData
import app.rank.RankItem as RankListEntry
import app.rank.RankListResult
import rankutil.RankFormatUtils
import rankbinding.RankListBinding
import toast.ToastUtil

/**
 * Serves as the RankListHost for RankItemBinder, so canShowCountryFlag, needShowDiamond and
 * getRankItemUserInfo are also called from the binder while rows are bound.
 */
class RankListFragment : BaseFragment(R.layout.fragment_rank_list), RankItemBinder.RankListHost {

    private val binding: RankListBinding by viewBinding(RankListBinding::bind)

    /**
     * Range values 0 and 3 select the global avatar backgrounds and turn on country flags; any
     * other value selects the ksa backgrounds and hides the flags.
     */
    private var range = DEFAULT_RANGE
    private var rankListResult: RankListResult? = null
    private var selectedTimestamp: Long = System.currentTimeMillis()
    private var type: Int = DEFAULT_TYPE
    private var time = DEFAULT_TIME
    /**
     * Date string form of selectedTimestamp, sent with it in every request.
     */
    private var selectedBoardDate: String? = null

    private val rankListViewModel by viewModels<RankListViewModel> { RankViewModelFactory() }

    /**
     * Holds the whole last list, top three included, so avatar clicks can index positions 0 to 2
     * directly.
     */
    private var rankList: List<RankListItemData> = ArrayList()

    private val listAdapter by lazy { MultiTypeListAdapter<RankListEntry>(RankListDiffCallback()) }

    /**
     * The `?:` fallbacks cover null arguments, and the getInt or getLong defaults cover a missing
     * key, so each field ends up with a value either way.
     */
    private fun parseIntent() {
        range = arguments?.getInt("range", DEFAULT_RANGE) ?: DEFAULT_RANGE
        type = arguments?.getInt("type", DEFAULT_TYPE) ?: DEFAULT_TYPE
        time = arguments?.getInt("time", DEFAULT_TIME) ?: DEFAULT_TIME
        selectedTimestamp = arguments?.getLong("timeStamp", System.currentTimeMillis()) ?: System.currentTimeMillis()
        selectedBoardDate = ViewUtils.toYymmddStr(selectedTimestamp)
    }

    /**
     * parseIntent must run first because updateUIStyleByType(type) below reads the parsed type and
     * ends by calling loadData.
     */
    override fun initViews() {
        parseIntent()
        // Ranking rows use RankItemBinder with this fragment as host; RankEmptyItem rows draw the
        // error or empty placeholder.
        listAdapter.register(RankListItemData::class.java, RankItemBinder(requireActivity()).setHost(this))
        listAdapter.register(RankEmptyItem::class.java, RankEmptyItemBinder())
        val layoutManager = LinearLayoutManager(requireActivity())
        binding.rvRankList.layoutManager=  layoutManager
        binding.rvRankList.adapter =listAdapter
        updateUIStyleByType(type)
        // Only pull-to-refresh is enabled; it reruns loadData with the current filters, and
        // resultGetRankList ends the refresh animation.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        // Forces the own-rank avatar to a 35 dp square, converted to pixels.
        val iHeight = ScreenUtil.dpToPx(35f)
        val lp = binding.layoutMyRank.ivAvatar.layoutParams
        lp.width = iHeight
        lp.height = iHeight
        binding.layoutMyRank.ivAvatar.layoutParams = lp
        // An entry with a roomId opens that room with the RANK_LIST source; an entry without one
        // opens the user's profile by uid. The size guard ignores taps on an empty slot.
        binding.layoutTopThree.ivAvatar1.setOnClickListener {
            if (rankList.isEmpty()) {
                return@setOnClickListener
            }
            val roomId = rankList[0].roomId
            if (roomId != null) {
                Router.build(requireActivity(), "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(roomId.toLong(), JoinRoomFrom.RANK_LIST.from)).navigate()
            } else {
                Router.build(requireActivity(), "/userProfile").putLongExtra("extra_uid", rankList[0].uid).navigate()
            }
        }
        // Same routing for second place; size <= 1 means there is no index 1.
        binding.layoutTopThree.ivAvatar2.setOnClickListener {
            if (rankList.size <= 1) {
                return@setOnClickListener
            }
            val roomId = rankList[1].roomId
            if (roomId != null) {
                Router.build(requireActivity(), "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(roomId.toLong(), JoinRoomFrom.RANK_LIST.from)).navigate()
            } else {
                Router.build(requireActivity(), "/userProfile").putLongExtra("extra_uid", rankList[1].uid).navigate()
            }
        }
        // Same routing for third place; size <= 2 means there is no index 2.
        binding.layoutTopThree.ivAvatar3.setOnClickListener {
            if (rankList.size <= 2) {
                return@setOnClickListener
            }
            val roomId = rankList[2].roomId
            if (roomId != null) {
                Router.build(requireActivity(), "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(roomId.toLong(), JoinRoomFrom.RANK_LIST.from)).navigate()
            } else {
                Router.build(requireActivity(), "/userProfile").putLongExtra("extra_uid", rankList[2].uid).navigate()
            }
        }
    }

    /**
     * Sends all five current filter fields; the answer comes back through the rankList LiveData
     * observed below.
     */
    override fun loadData() {
        rankListViewModel.getRankList(range, type, time, selectedTimestamp,selectedBoardDate)
    }

    /**
     * Observing with viewLifecycleOwner stops delivery once the view is destroyed. The delayed
     * scroll runs after the adapter has had time to apply the new list.
     */
    override fun observeViewModel() {
        rankListViewModel.rankList.observe(viewLifecycleOwner) {
            resultGetRankList(it)
            binding.rvRankList.postDelayed(scrollTopRunnable, 200)
        }
    }

    /**
     * Sets the type icon and the default avatar for all three header slots, then reloads so the
     * list matches the new type.
     */
    fun updateUIStyleByType(type: Int) {
        this.type = type
        if (!isViewCreated) return
        binding.layoutTopThree.ivRankType.setImageResource(RankFormatUtils.getTypeIconRes(this@RankListFragment.type))
        val res = RankFormatUtils.getDefaultAvatarRes(type)
        binding.layoutTopThree.ivAvatar1.setDefaultImageResId(res)
        binding.layoutTopThree.ivAvatar2.setDefaultImageResId(res)
        binding.layoutTopThree.ivAvatar3.setDefaultImageResId(res)
        loadData()
    }

    fun reloadDataByChangeTime(selectedTimestamp: Long,yymmddStr: String) {
        this.selectedTimestamp = selectedTimestamp
        this.selectedBoardDate = yymmddStr
        if (!isViewCreated) return
        loadData()
    }

    /**
     * Resource choice here must agree with canShowCountryFlag, which tests the same two range
     * values.
     */
    fun updateUIStyleByRange(range: Int) {
        this.range = range
        if (!isViewCreated) return
        if (range == 0 || range == 3) {
            binding.layoutTopThree.ivAvatarBg1.setImageResource(R.drawable.rank_global_avatar_1_bg)
            binding.layoutTopThree.ivAvatarBg2.setImageResource(R.drawable.rank_global_avatar_2_bg)
            binding.layoutTopThree.ivAvatarBg3.setImageResource(R.drawable.rank_global_avatar_3_bg)
        } else {
            binding.layoutTopThree.ivAvatarBg1.setImageResource(R.drawable.rank_ksa_avatar_1_bg)
            binding.layoutTopThree.ivAvatarBg2.setImageResource(R.drawable.rank_ksa_avatar_2_bg)
            binding.layoutTopThree.ivAvatarBg3.setImageResource(R.drawable.rank_ksa_avatar_3_bg)
        }
        loadData()
    }

    override fun canShowCountryFlag() = range == 0 || range == 3

    /**
     * The isAlive check covers the case where the 200 ms post fires after the fragment has gone.
     */
    private val scrollTopRunnable = Runnable {
        if (!isAlive()) return@Runnable
        binding.rvRankList.scrollToPosition(0)
    }

    /**
     * Replaces all list rows with a single NetError placeholder, leaving the header as already
     * drawn.
     */
    private fun showError() {
        val list = mutableListOf<RankListEntry>()
        list.add(RankEmptyItem(RankListErrorEmptyType.NetError))
        listAdapter.submitList(list)
    }

    private fun showEmpty() {
        val list = mutableListOf<RankListEntry>()
        list.add(RankEmptyItem(RankListErrorEmptyType.ListEmpty))
        listAdapter.submitList(list)
    }

    /**
     * Example with 10 entries: positions 0 to 2 go to the header and 3 to 9 become 7 list rows.
     * With 2 entries both go to the header, the third slot is cleared and the list is emptied. On
     * failure with no entries the NetError placeholder is shown and the method returns before the
     * empty check; on failure with entries they stay visible and only a toast appears. A
     * successful result with 0 entries shows the ListEmpty placeholder.
     */
    private fun resultGetRankList(rankListResult: RankListResult) {
        binding.refreshLayout.finishRefresh()
        this.rankListResult = rankListResult
        rankList = rankListResult.rankList
        val size = rankListResult.rankList.size
        if (size <= 3) {
            updateTopThreeItems(rankListResult.rankList)
            listAdapter.submitList(mutableListOf())
        } else {
            // subList returns a view backed by the result's list rather than a separate copy.
            updateTopThreeItems(rankListResult.rankList.subList(0,3))
            listAdapter.submitList(rankListResult.rankList.subList(3,size))
        }
        // Runs on failure as well, so the own-rank row is always redrawn from the latest result.
        updateMineItem(rankListResult.mineRankInfo)
        if (!rankListResult.isSuccess) {
            val rankList = rankListResult.rankList
            if (rankList.isNullOrEmpty()) {
                showError()
                return
            } else {
                ToastUtil.showToast(com.lanlatix.weparty.R.string.common_net_error)
            }
        }
        if (size <= 0) {
            showEmpty()
        }
    }

    /**
     * Positions the list does not reach are passed as null, which makes updateTopItem blank that
     * slot.
     */
    private fun updateTopThreeItems(topThreeList: List<RankListItemData>) {
        val totalSize = topThreeList.size
        val one = if (totalSize > 0) topThreeList[0] else null
        val two = if (totalSize > 1) topThreeList[1] else null
        val three = if (totalSize > 2) topThreeList[2] else null
        updateTopItem(
            item = one, topIcon = binding.layoutTopThree.ivAvatar1,
            nickname = binding.layoutTopThree.tvNickname1,
            weal = binding.layoutTopThree.tvValue1,
            topCountry = binding.layoutTopThree.ivNationalFlag1,
            liveMark = binding.layoutTopThree.liveMark1
        )
        updateTopItem(
            item = two, topIcon = binding.layoutTopThree.ivAvatar2,
            nickname = binding.layoutTopThree.tvNickname2,
            weal = binding.layoutTopThree.tvValue2,
            topCountry = binding.layoutTopThree.ivNationalFlag2,
            liveMark = binding.layoutTopThree.liveMark2
        )
        updateTopItem(
            item = three, topIcon = binding.layoutTopThree.ivAvatar3,
            nickname = binding.layoutTopThree.tvNickname3,
            weal = binding.layoutTopThree.tvValue3,
            topCountry = binding.layoutTopThree.ivNationalFlag3,
            liveMark = binding.layoutTopThree.liveMark3
        )
    }

    /**
     * When mineRankInfo is null a RankListItemData is built from the own uid, so the row still
     * renders. A rank of 0 or less shows the rank_no_ranking text, and the score icon is the
     * diamond or the coin depending on needShowDiamond.
     */
    private fun updateMineItem(rankItem: RankListItemData?) {
        val data = rankItem ?: RankListItemData(ProfileManager.getSelfUid(), 0)
        val mineAvatar = binding.layoutMyRank.ivAvatar
        val mineNickname = binding.layoutMyRank.tvNickname
        val isp = binding.layoutMyRank.tvRank
        val myWealAmount = binding.layoutMyRank.tvValue
        val mineCountry = binding.layoutMyRank.ivNationalFlag
        if (!canShowCountryFlag()) {
            mineCountry.visibility = View.GONE
        } else {
            mineCountry.visibility = View.VISIBLE
            mineCountry.setImageUrl(data.countryFlag)
        }
        isp.text = if (data.rank > 0) data.rank.toString() else ResourceUtil.getString(R.string.rank_no_ranking)
        myWealAmount.setCompoundDrawablesWithIntrinsicBounds(if (needShowDiamond()) R.drawable.rank_diamond_ic else com.lanlatix.weparty.R.drawable.common_coin_24_ic, 0, 0, 0)
        myWealAmount.text = data.rankScore.toString()
        updateItemUserInfo(data.userInfo, mineAvatar, mineNickname)
    }

    /**
     * For a null item the score and flag become INVISIBLE, which keeps the slot's layout space,
     * while the live mark is removed with GONE. The live mark shows exactly when roomId is
     * non-null, the same case in which a click opens a room.
     */
    private fun updateTopItem(item: RankListItemData?, topIcon: NetworkImageView, nickname: TextView, weal: TextView, topCountry: NetworkImageView,
                              liveMark: RankLiveMark) {
        if (item == null) {
            nickname.text = ""
            topIcon.setImageUrl(null)
            weal.visibility = View.INVISIBLE
            topCountry.visibility = View.INVISIBLE
            liveMark.visibility = View.GONE
            return
        }
        weal.visibility = View.VISIBLE
        if (!canShowCountryFlag()) {
            topCountry.visibility = View.GONE
        } else {
            topCountry.visibility = View.VISIBLE
            topCountry.setImageUrl(item.countryFlag)
        }
        weal.setCompoundDrawablesWithIntrinsicBounds(if (needShowDiamond()) R.drawable.rank_diamond_ic else com.lanlatix.weparty.R.drawable.common_coin_24_ic, 0, 0, 0)
        weal.text = item.rankScore.toString()
        updateItemUserInfo(item.userInfo, topIcon, nickname)
        liveMark.visibility = if(item.roomId != null) View.VISIBLE else View.GONE
    }

    /**
     * A null or empty avatar URL falls back to the common default avatar drawable instead of
     * loading an image.
     */
    private fun updateItemUserInfo(info: UserInfo?, avatar: NetworkImageView, nickname: TextView) {
        nickname.text = info?.name
        if (info?.url.isNullOrEmpty()) {
            avatar.setActualImageResource(com.lanlatix.weparty.R.drawable.common_default_avatar_ic)
        } else {
            avatar.setImageUrl(info?.url)
        }
    }

    /**
     * Returns false until the first result arrives; after that the result's score type decides
     * between the diamond and the coin icon.
     */
    override fun needShowDiamond(): Boolean {
        return if(rankListResult!=null){
            rankListResult!!.isScoreTypeOne()
        } else {
            false
        }
    }

    override fun getRankItemUserInfo(uid: Long, callback: (UserInfo) -> Unit) {
    }

    /**
     * Defaults used when an argument is missing: range 3, time 0, type 1.
     */
    companion object {
        private const val DEFAULT_RANGE = 3
        private const val DEFAULT_TIME = 0
        private const val DEFAULT_TYPE = 1

        /**
         * Bundle keys must match those read in parseIntent; the date string is not stored here but
         * derived from timeStamp when parsed.
         */
        fun newInstance(range: Int, type: Int, time: Int, timeStamp: Long): RankListFragment {
            val fragment = RankListFragment()
            val bundle = Bundle()
            bundle.putInt("range", range)
            bundle.putInt("type", type)
            bundle.putInt("time", time)
            bundle.putLong("timeStamp", timeStamp)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The observer removes any pending scroll-to-top when the view lifecycle reaches ON_DESTROY,
     * so the runnable never touches a binding whose view has been destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(lifecycleOwner: LifecycleOwner) {
                binding.rvRankList.removeCallbacks(scrollTopRunnable)
            }
        })
    }

}
