/*
 * Shows the result of a red packet: who sent it, how many shares and coins were grabbed, the
 * current user's own take, and a list of grab records. Fields filled from the intent drive a first
 * render in onCreate. loadData then asks RedPacketViewModel for grab records by room id and packet
 * id. The observer stores the returned packet info and records, and refreshAll redraws every
 * section. The bind methods read shared state (grabRecord, grabRecords, redPacketInfo and the two
 * grabbed flags), so bindGrabDesc must run before refreshRecordList to give the footer a current
 * isAllGrabbed.
 */
package com.lanlatix.weparty.game.redpacket

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.module.game.data.RedPacketGrabRecord
import com.lanlatix.weparty.game.redpacket.viewmodel.RedPacketViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import databinding.RedPacketGrabResultBinding
import grabbinder.GrabFooterBinder
import grabbinder.UserProfileListResponse
import grabitem.GrabRecordItem
import grabitem.GrabFooterItem
import resource.Resource
import statusbar.StatusBarUtil
import toast.ToastUtil
import kotlin.LazyThreadSafetyMode

class RedPacketGrabResultActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        RedPacketGrabResultBinding.inflate(layoutInflater)
    }

    private val listAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }

    var roomId = 0L

    var redPacketId: String? = null

    var redPacketInfo: RedPacketInfo? = null

    var grabRecord: RedPacketGrabRecord? = null

    private var grabRecords: List<RedPacketGrabRecord>? = null

    private val viewModel: RedPacketViewModel by viewModels { DefaultViewModelFactory() }

    private var isAllGrabbed = false
    /**
     * Starts as true but only drives layoutEmpty once bindGrabDesc recomputes it from packet info.
     */
    private var isNoneGrabbed = true

    override fun onCreate() {
        super.onCreate()
        StatusBarUtil.setTranslucentStatus(this)
        setContentView(binding.root)
        // Push the content below the status bar
        binding.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = StatusBarUtil.getStatusBarHeight(this@RedPacketGrabResultActivity) + ScreenUtil.dp2px(12f)
        }
        binding.btnClose.setOnClickListener { finish() }

        // Records and the footer each get their own binder; the list built in refreshRecordList
        // holds only these two item types.
        listAdapter.register(GrabRecordItem::class.java, UserProfileListResponse())
        listAdapter.register(GrabFooterItem::class.java, GrabFooterBinder())

        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(this@RedPacketGrabResultActivity)
        }

        binding.ivSenderAvatar.setOnClickListener {
            // Does nothing until packet info is known, since the profile route needs the sender's
            // uid.
            redPacketInfo?.let {
                Router.build(this, "/userProfile")
                    .putExtra("extra_uid", it.sender)
                    .navigate()
            }
        }

        playEntranceAnimation()

        // Renders from the fields as they stand at this point; with no packet info the sender
        // section stays blank until the observer delivers data.
        bindSenderInfo()
        bindMyGrabRecord()
    }

    override fun observeViewModel() {
        viewModel.grabRecordsResult.observe(this) {
            when (it) {
                is Resource.Success -> {
                    // The pair carries packet info first, which replaces any info from the intent,
                    // and the record list second.
                    redPacketInfo = it.data.first
                    grabRecords = it.data.second
                    refreshAll()
                }

                is Resource.Failure -> {
                    ToastUtil.showError(it)
                }

                else -> {}
            }
        }
    }

    override fun injectParams() {
        super.injectParams()
        Router.inject(this)
    }

    private fun bindSenderInfo() {
        redPacketInfo?.run {
            binding.ivSenderAvatar.setImageUrl(senderAvatar)
            binding.tvSenderName.text =
                ResourceUtil.getString(R.string.game_red_packet_from,  senderName)
        }
    }

    private fun refreshAll() {
        // Order matters: bindGrabDesc sets isAllGrabbed, which refreshRecordList then hands to the
        // footer.
        bindSenderInfo()
        bindGrabDesc()
        refreshRecordList()
        bindMyGrabRecord()
    }

    private fun bindGrabDesc() {
        redPacketInfo?.run {
            binding.tvGrabDesc.text = ResourceUtil.getString(
                R.string.game_grab_desc,
                grabbedNum,
                maxGrabNum,
                coinGrabbedValue,
                coinValue
            )
            // With maxGrabNum 5 and grabbedNum 5, isAllGrabbed is true; with grabbedNum 0,
            // isNoneGrabbed is true and the empty layout shows; with maxGrabNum 0, both are false.
            isAllGrabbed = maxGrabNum > 0 && grabbedNum == maxGrabNum
            isNoneGrabbed = maxGrabNum > 0 && grabbedNum == 0
            binding.layoutEmpty.isVisible = isNoneGrabbed
        }
    }

    override fun loadData() {
        redPacketId?.run {
            viewModel.getRedPacketGrabRecords(roomId, this)
        } ?: redPacketInfo?.redPacketId?.let {
            viewModel.getRedPacketGrabRecords(roomId, it)
        }
    }

    private fun bindMyGrabRecord() {
        // A record passed in the intent is kept; otherwise the loaded list is searched for the
        // entry whose grabUid matches the current user, and a found match is then kept on later
        // refreshes.
        if (grabRecord == null) {
            grabRecord =
                grabRecords?.find { it.grabUid == ProfileManager.uid }
        }

        if (grabRecord == null) {
            binding.tvGrabCoin.isVisible = false
            binding.viewGrabLine.isVisible = false
        } else {
            binding.tvGrabCoin.isVisible = true
            binding.viewGrabLine.isVisible = true
            // Shows empty text if the record has no coin value.
            binding.tvGrabCoin.text = grabRecord?.grabCoin ?: ""
        }
    }

    private fun playEntranceAnimation() {
        val height = ScreenUtil.dp2px(120f)
        // Starts 120dp above its resting place and slides down over 200ms.
        binding.animView.translationY = -height.toFloat()
        binding.animView.isVisible = true
        binding.animView.animate()
            .translationY(0f)
            .setDuration(200)
            .start()
    }

    override fun onDestroy() {
        // Stops the entrance slide if it is still running when the activity is destroyed.
        binding.animView.animate().cancel()
        super.onDestroy()
    }

    private fun refreshRecordList() {
        redPacketInfo?.run {
            val data = buildList<Any> {
                grabRecords?.forEach {
                    add(GrabRecordItem(it))
                }
                // The footer is always last, even with no records, and carries the all-grabbed
                // flag and the sender.
                add(GrabFooterItem(this@RedPacketGrabResultActivity.isAllGrabbed, sender))
            }
            listAdapter.setItems(data)
            // The whole list is rebuilt each time, so the adapter is told everything changed.
            listAdapter.notifyDataSetChanged()
        }
    }
}
