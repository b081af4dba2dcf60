/*
 * Shows a pull-to-refresh list of help requests from HelpListViewModel, drawn by a multi-type
 * adapter with user rows and divider rows. initView builds the layout, registers the row binders
 * and connects refresh and load-more to the view model. observeViewModel then puts each emitted
 * list into the adapter and stops the refresh indicators. The list is reloaded on every onResume.
 * Each penalize-info emission opens a two-action dialog that routes to the reported room or
 * profile, or to the penalty screen.
 */
package com.lanlatix.weparty.userprotect

import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.dialogfragment.CommonTextActionDialog
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.module.userprotect.data.UserForHelpInfo
import com.lanlatix.weparty.userprotect.viewmodel.HelpListViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import binding.HelpListBinding
import helpitem.HelpDayItem as HelpListDividerItem
import helplist.HelpListDividerItemBinder
import helpitem.HelpUserItem as HelpListUserItem
import helplist.HelpListUserItemBinder
import statusbar.StatusBarUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class HelpListActivity : BaseActivity() {

    // 创建ViewBinding对象
    private val binding: HelpListBinding by lazy(LazyThreadSafetyMode.NONE) {
        HelpListBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<HelpListViewModel>()

    private val adapter = MultiTypeAdapter()

    override fun initView() {
        StatusBarUtil.setup(this)

        setContentView(binding.root)

        (binding.topBar.layoutParams as ConstraintLayout.LayoutParams).let {
            it.topMargin = StatusBarUtil.getStatusBarHeight(this) + ScreenUtil.dp2px(20f)
            // Assigning the params back makes the view lay itself out again with the new margin.
            binding.topBar.layoutParams = it
        }
        binding.topBar.setToWhiteMode()

        adapter.register(HelpListUserItem::class.java, HelpListUserItemBinder())
        adapter.register(HelpListDividerItem::class.java, HelpListDividerItemBinder())

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.refreshLayout.setEnableRefresh(true)
        // Load-more starts off. Each refresh turns it on, and the list observer then sets it from
        // hasMore.
        binding.refreshLayout.setEnableLoadMore(false)
        // The footer accent colour is applied at once if the layout is already attached. Otherwise
        // it waits for ViewAttachListener to apply it on the first attach.
        if (ViewCompat.isAttachedToWindow(binding.refreshLayout)) {
            (binding.refreshLayout.refreshFooter as? ClassicsFooter)?.setAccentColor(Color.WHITE)
        } else {
            binding.refreshLayout.addOnAttachStateChangeListener(ViewAttachListener(binding.refreshLayout, this))
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Turning load-more back on clears an earlier end-of-list state before the new
                // first page arrives.
                binding.refreshLayout.setEnableLoadMore(true)
                viewModel.loadHelpList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMore()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.helpListLiveData.observe(this) {
            // One observer serves refresh, load-more and the onResume load, so both indicators are
            // stopped whichever one started the request.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // After each emission, load-more stays available only while the view model reports
            // more pages.
            binding.refreshLayout.setEnableLoadMore(viewModel.hasMore)

            adapter.setItems(it)
            // A full rebind is used because the whole item list is replaced on each emission.
            adapter.notifyDataSetChanged()
        }

        viewModel.penalizeInfoLiveData.observe(this) {
            // Every emission opens a new dialog, so repeated values show repeated dialogs.
            showPenaltyDialog(it)
        }
    }

    override fun initRouter() {
        super.initRouter()
        Router.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and again when the user comes back from a screen opened by the
        // dialog, so the list shows current state.
        viewModel.loadHelpList()
    }

    private fun showPenaltyDialog(info: UserForHelpInfo) {
        CommonTextActionDialog.Builder().apply {
            withTitle(ResourceUtil.getString(R.string.user_help_penalize_dialog_title))
            addTextResource(R.id.key_user_help_list_go, R.string.user_help_action_go, true)
            addTextResource(R.id.key_user_help_list_penalize, R.string.user_help_action_penalize, true)
            withMaxContentHeight(ScreenUtil.dp2px(168f))
            // Both action ids are handled by ActionListener.onActionSelected, together with the
            // info that opened the dialog.
            withListener(ActionListener(info, this@HelpListActivity))
        }.build().show(supportFragmentManager, "HelpListPenalizeDialog")
    }

    /**
     * Removes itself on the first attach, so the accent colour is set only once. Detach does
     * nothing.
     */
    private class ViewAttachListener(
        private val targetView: View,
        private val activity: HelpListActivity
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            targetView.removeOnAttachStateChangeListener(this)
            (activity.binding.refreshLayout.refreshFooter as? ClassicsFooter)?.setAccentColor(Color.WHITE)
        }

        override fun onViewDetachedFromWindow(v: View) {
        }
    }

    private class ActionListener(private val info: UserForHelpInfo, private val activity: HelpListActivity) : CommonTextActionDialog.ActionListener {

        override fun onActionSelected(resId: Int) {
            when (resId) {
                R.id.key_user_help_list_go -> {
                    // Room reports open the reported room, tagged with the USER_HELP_LIST join
                    // source. All other reports open the reported user's profile.
                    if (info.isReportRoom) {
                        Router.build(activity, "/room")
                            .putExtra("extra_enter_room_info", EnterRoomInfo(info.reportedRoomId, JoinRoomFrom.USER_HELP_LIST.from))
                            .navigate()
                    } else {
                        Router.build(activity, "/userProfile")
                            .putExtra("extra_uid", info.reportedUid)
                            .navigate()
                    }
                }
                R.id.key_user_help_list_penalize -> {
                    // The penalty screen always receives the item id, the user id and the room id,
                    // whichever kind of report this is. Any other action id is ignored.
                    Router.build(activity, "/super_admin/user_penalty")
                        .putExtra("extra_user_help_item_id", info.id)
                        .putExtra("extra_uid", info.reportedUid)
                        .putExtra("extra_room_id", info.reportedRoomId)
                        .navigate()
                }
            }
        }
    }
}
