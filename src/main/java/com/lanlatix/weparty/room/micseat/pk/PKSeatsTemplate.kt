/*
 * Lays out the mic seats of a PK room: the owner seat, a super mic and MIC_1 to MIC_12, where the
 * twelve regular seats are split into a fixed red team and a fixed blue team. bindSeatViews
 * registers every seat view and makes this fragment its PK listener, and initViews applies the
 * current mic mode by showing or hiding seats 9 to 12. loadData paints the fixed team halos, while
 * observeViewModel follows the owner's team, the super mic's team and the MVP uid from the PK view
 * model. RoomGuide is attached in onCreate and detached in onDestroy. The companion object decides
 * whether a seat counts in a PK from the team lists and the PKManager flags.
 */
package com.lanlatix.weparty.room.micseat.pk

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.pk.data.PKTeam
import com.lanlatix.weparty.pk.viewmodel.PKViewModel
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.databinding.FragmentSeatsTemplatePkBinding
import com.lanlatix.weparty.room.guide.RoomGuide
import com.lanlatix.weparty.room.micseat.BaseSeatsTemplate
import com.lanlatix.weparty.room.micseat.MicSeatFragment
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import pk.PKManager
import pk.PKListener as PKMicSeatCallback
import resource.Resource
import app.common.lazyFactory as simpleLazy

class PKSeatsTemplate :
    BaseSeatsTemplate<PKSeatsView, RoomSeatViewModel>(R.layout.fragment_seats_template_pk),
    PKMicSeatCallback {

    /**
     * Scoped to the activity, so this fragment shares one seat view model with every other
     * fragment that asks the same activity for it.
     */
    override val viewModel: RoomSeatViewModel by viewModels(ownerProducer = { requireActivity() })

    private val binding by viewBinding(FragmentSeatsTemplatePkBinding::bind)

    /**
     * Lazy, so requireActivity runs only on first use, after the fragment is attached; it may be
     * null, and every use goes through a safe call, so PK halos and MVP marks are skipped then.
     */
    private val pkViewModel: PKViewModel? by simpleLazy { PKManager.getPkViewModel(requireActivity()) }

    /**
     * Keyed by the MicIndex index int, because seat views are looked up by int. Only the twelve
     * team seats are in it; the owner and super mic teams come from live data instead.
     */
    private val micSeatsTeamInfo: HashMap<Int, PKTeam> = HashMap()

    init {
        micSeatsTeamInfo.clear()
        redTeamMicIndexList.forEach { micSeatsTeamInfo[it.index] = PKTeam.Red }
        blueTeamMicIndexList.forEach { micSeatsTeamInfo[it.index] = PKTeam.Blue }
    }

    /**
     * The owner seat plus MIC_1 to MIC_12 gives thirteen seats; the super mic's visibility is set
     * separately by openSuperMic.
     */
    private fun switchTo13MicMode() {
        binding.run {
            mic9.isVisible = true
            mic10.isVisible = true
            mic11.isVisible = true
            mic12.isVisible = true
        }
    }

    /**
     * The owner seat plus MIC_1 to MIC_8 gives nine seats.
     */
    private fun switchTo9MicMode() {
        binding.run {
            mic9.isVisible = false
            mic10.isVisible = false
            mic11.isVisible = false
            mic12.isVisible = false
        }
    }

    /**
     * Each seat reports its PK events back to this fragment.
     */
    override fun setSeatView(index: MicIndex, seatView: PKSeatsView) {
        super.setSeatView(index, seatView)
        seatView.pkListener = this
    }

    override fun bindSeatViews() {
        setSeatView(MicIndex.OWNER, binding.micOwner)
        setSeatView(MicIndex.MIC_1, binding.mic1)
        setSeatView(MicIndex.MIC_2, binding.mic2)
        setSeatView(MicIndex.MIC_3, binding.mic3)
        setSeatView(MicIndex.MIC_4, binding.mic4)
        setSeatView(MicIndex.MIC_5, binding.mic5)
        setSeatView(MicIndex.MIC_6, binding.mic6)
        setSeatView(MicIndex.MIC_7, binding.mic7)
        setSeatView(MicIndex.MIC_8, binding.mic8)
        setSeatView(MicIndex.SUPER_MIC, binding.superMic)
        setSeatView(MicIndex.MIC_9, binding.mic9)
        setSeatView(MicIndex.MIC_10, binding.mic10)
        setSeatView(MicIndex.MIC_11, binding.mic11)
        setSeatView(MicIndex.MIC_12, binding.mic12)

        // Runs after mic1 is bound, since the guide's base size is read from that view.
        RoomGuide.setBaseSize(binding.mic1.baseSize)
    }

    /**
     * Scans the index range from MIC_1 to MIC_12, skipping the super mic and any hidden seat, so
     * in nine-seat mode seats 9 to 12 are never picked. For example, if mic1 is locked, mic2 is
     * taken and mic3 is unlocked and empty, it returns MIC_3. It returns null when no seat
     * qualifies or a seat has no info.
     */
    override fun findFirstUnlockEmptyMicSeat(): Pair<MicIndex, PKSeatsView>? {
        for (index in MicIndex.MIC_1.index..MicIndex.MIC_12.index) {
            // 超级麦位除外
            if (index == MicIndex.SUPER_MIC.index) {
                continue
            }
            val seatView = getSeatView(index)
            if (seatView?.isVisible == true) {
                val micSeatInfo = seatView.micSeatInfo
                if (micSeatInfo != null && !micSeatInfo.isLock() && micSeatInfo.isSeatEmpty()) {
                    return MicIndex.fromIndex(index) to seatView
                }
            }
        }
        return null
    }

    override fun openSuperMic(visible: Boolean) {
        if (visible) {
            binding.superMic.isVisible = true
        } else {
            binding.superMic.isVisible = false
        }
    }

    fun getAllSeatsContainer(): ConstraintLayout = binding.allSeatsContainer

    fun getMemberSeatsContainer(): ConstraintLayout = binding.memberSeatsContainer

    /**
     * False when there is no PK view model or no MVP value yet, because null never equals the uid.
     */
    override fun isMVP(uid: Long): Boolean {
        return pkViewModel?.mvpUidLiveData()?.value == uid
    }

    override fun initViews() {
        super.initViews()
        // If no mode pair is set yet, the visibility from the layout file stays as it is.
        val pair = viewModel.getMicModePair().value
        if (pair != null) {
            switchMicMode(pair.first, pair.second)
        }
    }

    override fun loadData() {
        super.loadData()
        // Team halos are painted after the base data load, one per mapped seat; a seat without a
        // view is skipped.
        micSeatsTeamInfo.forEach { entry ->
            val seatView = getSeatView(entry.key)
            seatView?.showTeamHalo(entry.value)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        pkViewModel?.ownerTeamLiveData()?.observe(viewLifecycleOwner) {
            getSeatView(MicIndex.OWNER.index)?.showTeamHalo(it)
            // With no team, the halo alone is not enough, so the occupant's own avatar frame is
            // fetched again. The callback looks the seat view up anew rather than capturing it.
            if (it == PKTeam.Neither) {
                // 未分组时，重新加载并显示用户自己的头像框
                getSeatView(MicIndex.OWNER.index)?.micSeatInfo?.run {
                    getAvatarFrame(uid) { rlt ->
                        if (rlt is Resource.Success) {
                            getSeatView(MicIndex.OWNER.index)?.showAvatarFrame(rlt.value)
                        }
                    }
                }
            }
        }
        pkViewModel?.superMicTeamLiveData()?.observe(viewLifecycleOwner) {
            getSeatView(MicIndex.SUPER_MIC.index)?.showTeamHalo(it)
            // Same handling as the owner seat, for the super mic.
            if (it == PKTeam.Neither) {
                // 未分组时，重新加载并显示用户自己的头像框
                getSeatView(MicIndex.SUPER_MIC.index)?.micSeatInfo?.run {
                    getAvatarFrame(uid) { rlt ->
                        if (rlt is Resource.Success) {
                            getSeatView(MicIndex.SUPER_MIC.index)?.showAvatarFrame(rlt.value)
                        }
                    }
                }
            }
        }
        pkViewModel?.mvpUidLiveData()?.observe(viewLifecycleOwner) {
            // Clears every MVP mark first, so only the seat holding the new uid is marked; if no
            // seat holds it, no seat is marked.
            updateSeatViews { seatView -> seatView.showMVP(false) }
            getSeatViewByUid(it)?.showMVP(true)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RoomGuide.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RoomGuide.detach()
    }

    /**
     * A non-normal mode is handed to the parent, and nothing happens if the parent is not a
     * MicSeatFragment. A normal mode shows thirteen seats only for ROOM_MIC_12_LAYOUT; any other
     * layout gets nine.
     */
    override fun switchMicMode(mode: RoomMicMode, layout: RoomMicMode) {
        if (mode != RoomMicMode.ROOM_MIC_NORMAL) {
            // 主题特殊模式麦位，则调用parent区分特殊模式具体实现
            (parentFragment as? MicSeatFragment)?.run {
                switchMicMode(mode, layout)
            }
        } else when (layout) {
            RoomMicMode.ROOM_MIC_12_LAYOUT -> switchTo13MicMode()
            // 其他情况
            else -> switchTo9MicMode()
        }
    }

    companion object {
        private const val TAG = "PKSeatsTemplate"

        // 端上维护一份紧凑型队伍布局
        private var redTeamMicIndexList = listOf(
            MicIndex.MIC_1, MicIndex.MIC_2,
            MicIndex.MIC_5, MicIndex.MIC_6,
            MicIndex.MIC_9, MicIndex.MIC_10
        )
        /**
         * The two six-seat lists are disjoint, and together they cover MIC_1 to MIC_12.
         */
        private var blueTeamMicIndexList = listOf(
            MicIndex.MIC_3, MicIndex.MIC_4,
            MicIndex.MIC_7, MicIndex.MIC_8,
            MicIndex.MIC_11, MicIndex.MIC_12
        )

        fun getBlueTeamMicIndexList() = blueTeamMicIndexList
        fun getRedTeamMicIndexList() = redTeamMicIndexList

        // 特殊麦：主持麦、超级麦
        fun isSpecialMic(micIndex: MicIndex): Boolean = micIndex == MicIndex.OWNER || micIndex == MicIndex.SUPER_MIC

        // 本麦（结合队伍、超麦、主持麦）是否允许（队伍表中或特殊麦允许）
        fun isMicAllowed(micIndex: MicIndex): Boolean {
            // Returns false while PK is off. With PK on, the owner and super mic follow their own
            // PKManager flags, and any other index is allowed only if it is in a team list, so
            // MIC_OFF is refused.
            val pk = PKManager
            if (pk.isPkEnabled().not()) {
                return false
            }
            return if (micIndex == MicIndex.SUPER_MIC) {
                pk.isSuperMicAllowed()
            } else if (micIndex == MicIndex.OWNER) {
                pk.isOwnerMicAllowed()
            } else {
                getRedTeamMicIndexList().contains(micIndex) || getBlueTeamMicIndexList().contains(
                    micIndex
                )
            }
        }

        /** Whether the member sits on a seat of a running PK (PK on and the member's seat a PK seat). */
        fun isPkRunning(member: com.lanlatix.weparty.module.room.data.RoomMember?): Boolean {
            member ?: return false
            // A member with no seat gets MIC_OFF and so counts as not in a running PK.
            val micIndex = com.lanlatix.weparty.room.sdk.service.getRoomService().getSeatController().getMicIndexOfUser(member.uid)
            return micIndex != MicIndex.MIC_OFF && isMicAllowed(micIndex)
        }

        // PK麦位：自定义队伍麦位（除主持麦、超级麦外） or 特殊麦（主持麦、超级麦）
        fun isTeamOrSpecialMic(micIndex: MicIndex): Boolean {
            // Same rules as isMicAllowed, except that it skips the check that PK is enabled.
            return if (micIndex == MicIndex.SUPER_MIC) {
                PKManager.isSuperMicAllowed()
            } else if (micIndex == MicIndex.OWNER) {
                PKManager.isOwnerMicAllowed()
            } else {
                getRedTeamMicIndexList().contains(micIndex) || getBlueTeamMicIndexList().contains(
                    micIndex
                )
            }
        }
    }
}
