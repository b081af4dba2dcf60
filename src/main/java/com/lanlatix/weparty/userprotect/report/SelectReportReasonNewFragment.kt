/*
 * Shows a bottom dialog where the user picks a report reason from a two-column grid and a scene
 * type from a vertical list, may toggle the official-help option, and submits a report against
 * either a room or a user. ReportNewViewModel holds all of this state: click handlers only call
 * its toggle, update and report methods, and the LiveData observers redraw the lists, section
 * headers, arrows and help row from what it publishes. reportType is read once in initViews, while
 * reportFrom, roomId and uid are read only when submit is pressed.
 */
package com.lanlatix.weparty.userprotect.report

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.userprotect.viewmodel.ReportNewViewModel
import log.Logger
import toast.ToastUtil
import databinding.FragmentSelectReportReasonNewBinding
import binder.ReasonItemBinder
import binder.SceneItemBinder
import item.ReasonItem
import item.TypeItem
import viewext.hide
import viewext.show
import resource.Resource
import app.ui.decoration.GridSpacingDecoration
import app.ui.decoration.BottomSpacingDecoration

class SelectReportReasonNewFragment : BottomDialogFragment(R.layout.fragment_select_report_reason_new) {

    /**
     * Each adapter has one item type, registered in initViews: reasons in the grid and types in
     * the scene list.
     */
    private val reasonAdapter = MultiTypeAdapter()
    private val sceneAdapter = MultiTypeAdapter()
    private val binding by viewBinding(FragmentSelectReportReasonNewBinding::bind)
    private val reportViewModel: ReportNewViewModel by viewModels()

    /**
     * Chooses the report target: only ROOM_DETAIL reports the room, and any other value, including
     * null, reports the user.
     */
    var reportFrom: ReportFrom? = null

    // 举报的房间id
    var roomId = 0L

    // 举报的uid
    var uid = 0L

    // 举报类型
    var reportType: ReportType? = ReportType.OTHER

    override fun initViews() {
        super.initViews()
        // Passes the raw value of reportType, so a null reportType sends null to the view model.
        reportViewModel.setReportType(reportType?.value)
        // A click only forwards the item to the view model; the grid changes only when
        // reasonItemsLive emits a new list.
        reasonAdapter.register(ReasonItem::class.java, ReasonItemBinder {
            reportViewModel.updateReasonSelection(it)
        })
        binding.apply {
            rvReportReason.apply {
                adapter = reasonAdapter
                // With a span of 2, five reasons fill three rows, the last holding one item; the
                // decoration gets the same span so its spacing matches the columns.
                layoutManager = GridLayoutManager(this@SelectReportReasonNewFragment.context, REASON_SPAN_COUNT)
                addItemDecoration(
                    GridSpacingDecoration(
                        REASON_SPAN_COUNT,
                        ScreenUtil.dp(8f),
                        ScreenUtil.dp(8f),
                        false
                    )
                )
            }
            // The header text and the arrow both flip roomFlag, which the observer treats as the
            // collapsed state of the reason grid.
            tvReportReason.setOnClickListener {
                reportViewModel.toggleRoomFlag()
            }
            ivReportReasonCollapse.setOnClickListener {
                reportViewModel.toggleRoomFlag()
            }

            sceneAdapter.register(TypeItem::class.java, SceneItemBinder {
                reportViewModel.updateTypeSelection(it)
            })

            rvReportScene.apply {
                adapter = sceneAdapter
                layoutManager = LinearLayoutManager(this@SelectReportReasonNewFragment.context)
                addItemDecoration(
                    BottomSpacingDecoration(
                        ScreenUtil.dp(8f)
                    )
                )
            }
            // The scene header and its arrow flip ruleChecked, which the observer treats as the
            // collapsed state of the scene list.
            tvReportScene.setOnClickListener {
                reportViewModel.toggleRuleChecked()
            }
            ivReportSceneCollapse.setOnClickListener {
                reportViewModel.toggleRuleChecked()
            }
            // The icon toggles anonymous, and its checked image changes only through
            // anonymousLive.
            ivReqHelpToOfficial.setOnClickListener {
                reportViewModel.toggleAnonymous()
            }
            btnClose.setOnClickListener {
                dismiss()
            }
            // A zero id for the chosen target logs and closes the dialog without reporting. For
            // example, ROOM_DETAIL with roomId 0 closes at once, while a null reportFrom with uid
            // 42 calls reportUser(42). A sent report keeps the dialog open until reportResult
            // arrives.
            btnSubmit.setOnClickListener {
                if (reportFrom == ReportFrom.ROOM_DETAIL) {
                    if (roomId == 0L) {
                        Logger.d(
                            "tag_report",
                            "report roomId is 0, reportFrom:$reportFrom"
                        )
                        dismiss()
                        return@setOnClickListener
                    }
                    reportViewModel.reportRoom(roomId) // 房间信息举报
                } else {
                    if (uid == 0L) {
                        Logger.d(
                            "tag_report",
                            "report uid is 0, reportFrom:$reportFrom"
                        )
                        dismiss()
                        return@setOnClickListener
                    }
                    reportViewModel.reportUser(uid) // 用户信息举报
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun loadData() {
        super.loadData()
        reportViewModel.pullReportConfig()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        reportViewModel.roomFlagLive.observe(this) { isCollapsed ->
            doCollapseAnim(binding.ivReportReasonCollapse, isCollapsed)
            // true hides the grid and turns the arrow back to 0 degrees; false shows it and turns
            // the arrow to 180 degrees.
            if (isCollapsed) binding.rvReportReason.hide() else binding.rvReportReason.show()
        }
        reportViewModel.reasonItemsLive.observe(this) { items ->
            items.find { it.selected }?.let {
                // If no item is selected, the header keeps the text it had before.
                binding.tvReportReason.text = it.text
            }
            reasonAdapter.setItems(items)
            // The whole list is replaced, so every row is redrawn.
            reasonAdapter.notifyDataSetChanged()
        }

        // 场景举报
        reportViewModel.ruleCheckedLive.observe(this) { isCollapsed ->
            doCollapseAnim(binding.ivReportSceneCollapse, isCollapsed)
            if (isCollapsed) binding.rvReportScene.hide() else binding.rvReportScene.show()
        }

        reportViewModel.typeItemsLive.observe(this) { items ->
            items.find { it.selected }?.let {
                binding.tvReportScene.text = it.text
            }
            sceneAdapter.setItems(items)
            sceneAdapter.notifyDataSetChanged()
        }
        // The label, the icon and the counter are shown or hidden together; with count 1 and max
        // 3, the counter string is filled with "1" and "3".
        reportViewModel.statusLive.observe(this) { status ->
            if (!status.isHelpAvailable) {
                binding.tvReqHelpToOfficial.hide()
                binding.ivReqHelpToOfficial.hide()
                binding.tvReqHelpNum.hide()
            } else {
                binding.tvReqHelpToOfficial.show()
                binding.ivReqHelpToOfficial.show()
                binding.tvReqHelpNum.show()
                binding.tvReqHelpNum.text = ResourceUtil.getString(
                    com.lanlatix.weparty.userprotect.R.string.report_request_help_num,
                    "${status.count}",
                    "${status.max}"
                )
            }
        }
        // The checkbox icon follows anonymousLive only.
        reportViewModel.anonymousLive.observe(this) { checked ->
            if (checked) {
                binding.ivReqHelpToOfficial.setImageResource(com.lanlatix.weparty.R.drawable.commonui_checked_ic)
            } else {
                binding.ivReqHelpToOfficial.setImageResource(com.lanlatix.weparty.R.drawable.commonui_unchecked_ic)
            }
        }
        // 监听举报结果
        reportViewModel.reportResult.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                // Only Success shows the success toast and closes the dialog.
                ToastUtil.show(com.lanlatix.weparty.userprotect.R.string.user_protect_report_success, 0)
                dismiss()
            } else {
                // Any other Resource value shows the failure toast and leaves the dialog open, so
                // the user can submit again.
                ToastUtil.show(com.lanlatix.weparty.userprotect.R.string.user_protect_report_failed, 0)
            }
        }
    }

    /**
     * rotationX turns the view around its horizontal axis, starting from its current angle, so a
     * second call toward the same angle causes no visible motion.
     */
    private fun doCollapseAnim(ib: View, isCollapsed: Boolean) {
        if (isCollapsed) {
            ib.animate().rotationX(0f).setDuration(300).start()
        } else {
            ib.animate().rotationX(180f).setDuration(300).start()
        }
    }

    companion object {
        // 原因每行2个
        private const val REASON_SPAN_COUNT = 2
    }
}
