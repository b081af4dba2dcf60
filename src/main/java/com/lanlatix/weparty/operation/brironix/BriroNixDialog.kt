/*
 * Shows one user's gift wishes in a grid in a bottom dialog. The viewer can pick up to four
 * unwished gifts to set as their own wishes, or pick one active wish on another user's list to
 * help with. loadData either renders the briroNixInfo the caller supplied or fetches it through
 * the view model. updateUI then chooses the list, column count, title and visible button, or
 * dismisses the dialog. Clicks arrive in onBriroNixClick, which flips isSelected on adapter items;
 * both buttons read those flags from briroNixDataList. Callers set uid, and optionally
 * briroNixInfo, before data loads.
 */
package com.lanlatix.weparty.operation.brironix

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo
import com.lanlatix.weparty.operation.brironix.manager.briroNixManager
import com.lanlatix.weparty.operation.brironix.viewmodel.BriroNixViewModel
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import resource.Resource
import app.common.createLazy
import databinding.FragmentGiftWishBinding
import diffcallback.GiftWishItemDiffCallback
import giftwishdata.BriroNixItem
import giftwishview.BriroNixClickListener
import giftwishview.BriroNixItemBinder
import toast.ToastUtil
import viewmodelfactory.ViewModelFactory as GiftWishViewModelFactory
import app.web.WebUrls

class BriroNixDialog : BottomDialogFragment(R.layout.fragment_gift_wish), BriroNixClickListener {
    override val fgTag: String = "BriroNixDialog"
    private val binding: FragmentGiftWishBinding by viewBinding { FragmentGiftWishBinding.bind(it) }
    private val briroNixViewModel: BriroNixViewModel by viewModels {
        GiftWishViewModelFactory()
    }
    private val listAdapter by createLazy {
        MultiTypeListAdapter<BriroNixItem>(GiftWishItemDiffCallback())
    }
    private val gridLayoutManager by createLazy {
        // Starts at three columns; updateUI sets three for choosing wishes and two for showing
        // existing ones.
        GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Compared with the logged-in uid to decide between the own-wish view and the others'-wish
     * view.
     */
    var uid: Long = 0//用户id
    /**
     * Leave null or with empty giftWishes to make loadData fetch from the view model instead.
     */
    var briroNixInfo: UserBriroNixInfo? = null//许愿信息

    //是否查看自己的
    private val isSelf: Boolean
        get() = uid == ProfileManager.Defaults.myUid

    //当前展示的wishgift list
    var briroNixDataList: List<BriroNixItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        listAdapter.register(BriroNixItem::class.java, BriroNixItemBinder(this))
        binding.recyclerView.run {
            adapter = listAdapter
            layoutManager = gridLayoutManager
            itemAnimator = null
        }
        //set wish button click, 设置许愿按钮
        binding.setWishButton.setOnClickListener {
            // Sends the gift ids of every selected item, in list order, so selecting the first and
            // third cells sends two ids. With nothing selected the click is ignored.
            val giftIds = briroNixDataList.filter {
                it.isSelected
            }.map { gift -> gift.wish.giftId }.takeIf { it.isNotEmpty() } ?: return@setOnClickListener
            briroNixViewModel.setMyBriroNix(giftIds).observe(viewLifecycleOwner) {
                ToastUtil.handleResult(it)
                if (it is Resource.Success) {
                    // If the fragment is detached there is no navigation, no markShown and no
                    // dismiss, even though the toast already ran.
                    val activity = activity ?: return@observe
                    Router.build(
                        activity,
                        "/web/full_screen"
                    )
                        .putStringExtra("extra_url", WebUrls.giftWishesUrl)
                        .navigate()
                    // Called only after the wishes were saved successfully and the web page was
                    // opened.
                    briroNixManager.markShown(uid)
                    dismiss()
                }
            }
        }
        binding.helpButton.setOnClickListener {
            // In the others'-wish view at most one item is selected, because the Wished click
            // branch clears every other selection.
            val briroNix = briroNixDataList.firstOrNull {
                it.isSelected
            }?.wish ?: return@setOnClickListener
            // Outside a room the help request is not sent at all.
            val currentRoom = RoomManager.getCurrentRoomId() ?: return@setOnClickListener
            briroNixViewModel.sendBriroNix(briroNix.giftId, uid, currentRoom)
                .observe(viewLifecycleOwner) {
                    ToastUtil.checkResult(it)
                    if (it is Resource.Success) {
                        // The success payload is formatted into the message string.
                        ToastUtil.showToast(
                            ResourceUtil.getString(R.string.operation_gift_wish_help_num, it.data)
                        )
                        dismiss()
                    }
                }
        }
    }

    override fun loadData() {
        super.loadData()
        // Non-empty wishes passed in skip the network call.
        if (briroNixInfo?.giftWishes.isNullOrEmpty()) {
            pullBriroNix()
        } else {
            updateUI(briroNixInfo)
        }
    }

    private fun pullBriroNix() {
        // Only Success is handled; on loading or error states the dialog stays open with an empty
        // list.
        briroNixViewModel.getUserBriroNixInfo(uid, false).observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    updateUI(it.data)
                }
                else -> {}
            }
        }
    }

    //update ui, 更新ui数据显示
    private fun updateUI(briroNixInfo: UserBriroNixInfo?) {
        // Missing info leaves nothing to show, so the dialog closes.
        if (briroNixInfo == null) {
            dismiss()
            return
        }
        val briroNixList = briroNixInfo.giftWishes
        val currentStatus = briroNixInfo.status
        // While the user has not wished yet, only the owner gets a view: the unwished gifts to
        // choose from. Anyone else sees the dialog close.
        if (currentStatus == BriroNixStatus.UnWish.status) {//如果当前状态为未许愿
            val currentDataList = briroNixList.filter { it.status == BriroNixStatus.UnWish.status }
            if (isSelf) {//如果是自己，显示未许愿的祝福
                gridLayoutManager.spanCount = 3
                briroNixDataList = currentDataList.map {
                    BriroNixItem(it, false, uid)
                }
                listAdapter.submit(briroNixDataList)
                binding.setWishButton.visibility = View.VISIBLE
                binding.helpButton.visibility = View.GONE
                binding.titleText.text = ResourceUtil.getString(R.string.operation_gift_wish_set_wish)
                return
            }
            dismiss()//非本人则关闭弹窗
            return
        }
        // Once wishes exist, both active and finished ones are listed in two columns.
        val currentDataList = briroNixList.filter { it.status == BriroNixStatus.Wished.status || it.status == BriroNixStatus.Completed.status }
        gridLayoutManager.spanCount = 2
        briroNixDataList = currentDataList.map {
            BriroNixItem(it, false, uid)
        }
        // For another user, the first active wish is preselected so the help button has a target.
        // If every wish is Completed, nothing is selected and help does nothing.
        if (!isSelf) {
            briroNixDataList.indexOfFirst {
                it.wish.status == BriroNixStatus.Wished.status
            }.takeIf { it != -1 }?.let {
                briroNixDataList[it].isSelected = true
            }
        }
        listAdapter.submit(briroNixDataList)
        binding.setWishButton.visibility = View.GONE
        if (!isSelf) {//别人的许愿
            binding.titleText.text = ResourceUtil.getString(R.string.operation_gift_wish_others_wish)
            // Help stays hidden when the whole wish set is already Completed.
            binding.helpButton.visibility =
                if (briroNixInfo.status != BriroNixStatus.Completed.status) View.VISIBLE else View.GONE
        } else {
            binding.titleText.text = ResourceUtil.getString(R.string.operation_gift_wish_my_wish)
            binding.helpButton.visibility = View.GONE
        }
    }

    override fun onBriroNixClick(data: BriroNixItem) {
        // Items of any other status, such as Completed, ignore clicks.
        when (data.wish.status) {
            BriroNixStatus.UnWish.status -> {//未许愿
                // The limit of four applies only when adding a selection; deselecting is always
                // allowed. With four selected, clicking a fifth does nothing, while clicking one
                // of the four clears it.
                if (!data.isSelected) {
                    val number = briroNixDataList.count {
                        it.isSelected
                    }
                    if (number >= 4) return
                }
                // collect the positions whose selection changed, then refresh them
                val changedPositions = ArrayList<Int>()
                // Matching is by giftId, so every cell holding that gift is toggled and refreshed
                // together.
                listAdapter.items.forEachIndexed { index, item ->
                    val briroNixItem = item as? BriroNixItem ?: return@forEachIndexed
                    if (data.wish.giftId == briroNixItem.wish.giftId) {
                        briroNixItem.isSelected = !briroNixItem.isSelected
                        changedPositions.add(index)
                    }
                }
                changedPositions.forEach {
                    listAdapter.notifyItemChanged(it)
                }
            }
            BriroNixStatus.Wished.status -> {//currently wishing
                // Owners cannot help their own wishes.
                if (isSelf) return//自己的不能点击帮助
                // Clicking the selected wish again does nothing, so one wish always stays
                // selected.
                if (data.isSelected) return
                // select the clicked item and clear any other selection
                val changedPositions = ArrayList<Int>()
                // The clicked item becomes selected and every other selected item is cleared. Only
                // the cells that changed are refreshed.
                listAdapter.items.forEachIndexed { index, item ->
                    val briroNixItem = item as? BriroNixItem ?: return@forEachIndexed
                    if (data.wish.giftId == briroNixItem.wish.giftId) {
                        briroNixItem.isSelected = true
                        changedPositions.add(index)
                    } else if (briroNixItem.isSelected) {
                        briroNixItem.isSelected = false
                        changedPositions.add(index)
                    }
                }
                changedPositions.forEach {
                    listAdapter.notifyItemChanged(it)
                }
            }
        }
    }
}
