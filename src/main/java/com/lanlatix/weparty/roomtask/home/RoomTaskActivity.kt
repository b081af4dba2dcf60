/*
 * Drives a room task screen whose data comes from RoomTaskViewModel through LiveData streams.
 * refreshData asks the view model for room task info. The task count stream then decides whether
 * to load the list, and the completed count stream picks one of two stub layouts and the title;
 * for value 2 it also requests extra info that fills the open stub. Reward result codes show
 * toasts and reload the list, a reward task opens a routed dialog with localized reward text, and
 * the finished stream closes the activity.
 */
package com.lanlatix.weparty.roomtask.home

import viewext.hide
import viewext.show
import app.ui.decoration.BottomSpacingDecoration
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.roomtask.data.RoomTaskFinishBean
import com.lanlatix.weparty.module.roomtask.data.RoomTaskFinishRewardItem
import com.lanlatix.weparty.module.roomtask.data.TaskInfo
import com.lanlatix.weparty.roomtask.home.viewmodel.RoomTaskViewModel
import com.lanlatix.weparty.roomtask.R
import kotlin.LazyThreadSafetyMode
import databinding.ActivityRoomTaskBinding
import databinding.StubAladdinCloseBinding
import databinding.StubAladdinOpenBinding
import binder.TaskItemViewBinder
import statusbar.StatusBarUtil
import toast.ToastUtil

class RoomTaskActivity : BaseActivity() {

    /**
     * Inflated on first access in initView; NONE skips locking, which holds as long as access
     * stays on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRoomTaskBinding.inflate(layoutInflater)
    }

    private var adapter = MultiTypeAdapter()
    /**
     * Set only when the stub is inflated with the close layout; since the stub inflates once, at
     * most one of the two stub bindings is ever non-null.
     */
    private var closeStubBinding: StubAladdinCloseBinding? = null
    private var openStubBinding: StubAladdinOpenBinding? = null
    private val viewModel by viewModels<RoomTaskViewModel>()

    override fun initView() {
        StatusBarUtil.setTranslucent(this)
        setContentView(binding.root)
        // Pushes the top bar below the translucent status bar, e.g. a 72px status bar plus 20dp at
        // density 3 gives a 132px margin.
        binding.topBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = StatusBarUtil.getStatusBarHeight(this@RoomTaskActivity) + ScreenUtil.dp2px(20f)
        }
        binding.topBar.setToTransparentMode()
        binding.ivHelp.setOnClickListener(::openHelp)
        // The binder must be registered before items arrive, or TaskInfo rows would have no view
        // binder.
        adapter.register(TaskInfo::class.java, TaskItemViewBinder())
        binding.rvTask.adapter = adapter
        binding.rvTask.layoutManager = LinearLayoutManager(this)
        binding.rvTask.addItemDecoration(BottomSpacingDecoration(ScreenUtil.dp2px(8f)))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.getTaskCount().observe(this) {
            when (it) {
                // Only counts 1 and 2 load the list; any other value leaves the current list as it
                // is.
                1, 2 -> viewModel.getRoomTaskList()
                else -> {

                }
            }
        }

        viewModel.getCompletedTaskCount().observe(this) {
            when (it) {
                1 -> {
                    // A ViewStub leaves its parent once inflated, so a null parent means it was
                    // already inflated; returning here avoids a second inflate. It also means a
                    // later count change never swaps the layout or title.
                    if (binding.vsAladdin.parent == null) return@observe
                    binding.vsAladdin.setLayoutResource(R.layout.stub_aladdin_close)
                    binding.vsAladdin.inflate().let { view ->
                        closeStubBinding = StubAladdinCloseBinding.bind(view)
                    }
                    binding.tvTitle.text = ResourceUtil.getString(R.string.task_title_for_new_owner)
                }
                2 -> {
                    if (binding.vsAladdin.parent == null) return@observe
                    binding.vsAladdin.setLayoutResource(R.layout.stub_aladdin_open)
                    binding.vsAladdin.inflate().let { view ->
                        openStubBinding = StubAladdinOpenBinding.bind(view)
                    }
                    binding.tvTitle.text = ResourceUtil.getString(R.string.task_title_for_diary)
                    // Only the open layout shows the info, so it is requested only in this branch.
                    viewModel.getAladdinInfo()
                }
                else -> {}
            }
        }

        viewModel.getAladdinInfoLiveData().observe(this) {
            // If the open stub was never inflated, the value is dropped.
            openStubBinding?.tvCount?.text = it.coinBonus.toString()
        }

        viewModel.getTaskList().observe(this) {
            // Reads the current completed count instead of observing it; while that count is still
            // unset (null), the tips stay hidden.
            if (viewModel.getCompletedTaskCount().value != 2) {
                binding.clTaskDiaryTips.hide()
            } else {
                binding.clTaskDiaryTips.show()
                binding.tvTaskDiaryTips.text = ResourceUtil.getString(R.string.task_diary_tips)
            }
            adapter.setItems(it)
            // Every emission rebinds the whole list.
            adapter.notifyDataSetChanged()
        }

        // Every branch reloads the list; 200 is the only code with no toast, and any unlisted code
        // falls back to the shared string from the base module's resources.
        viewModel.getRewardCode().observe(this) { code ->
            when (code) {
                200 -> viewModel.refreshTaskList()
                540 -> {
                    ToastUtil.show(R.string.toast_take_reward_fail_for_expired)
                    viewModel.refreshTaskList()
                }
                3029 -> {
                    ToastUtil.show(R.string.toast_take_reward_fail_for_no_valid_activity)
                    viewModel.refreshTaskList()
                }
                951 -> {
                    ToastUtil.show(R.string.toast_take_reward_fail_for_already_token)
                    viewModel.refreshTaskList()
                }
                953 -> {
                    ToastUtil.show(R.string.toast_take_reward_fail_for_task_not_completed)
                    viewModel.refreshTaskList()
                }

                else -> {
                    ToastUtil.show(com.lanlatix.weparty.R.string.commonui_take_reward_fail)
                    viewModel.refreshTaskList()
                }
            }
        }

        viewModel.getRewardTask().observe(this) {
            // If the route yields null or a non-BaseDialogFragment, the reward event is ignored.
            val fragment = Router.getFragment("/roomTaskFinish") as? BaseDialogFragment
            if (fragment != null) {
                val bundle = Bundle()
                val taskName =
                    it.getTaskName(getLanguageManager().getLocale().language)
                val rewardList = it.rewardInfo.map { reward ->
                    val rewardIcon = reward.rewardResourceUrl
                    // Duration is treated as seconds and integer-divided, e.g. 172800 gives "2"
                    // and 100000 gives "1", with the remainder dropped.
                    val rewardCount = if (reward.isExpiredReward()) {
                        // 转换为天数
                        val day = (reward.rewardDuration / 60 / 60 / 24).toString()
                        ResourceUtil.getString(R.string.task_reward_desc_for_time_expired, "", day)
                    } else {
                        ResourceUtil.getString(R.string.task_reward_desc_for_item_count, "", reward.rewardNum.toString())
                    }
                    val rewardName =
                        reward.getRewardName(getLanguageManager().getLocale().language)
                    RoomTaskFinishRewardItem(rewardIcon, rewardCount, rewardName)
                }
                // The whole finish bean, task name plus mapped rewards, travels to the dialog as
                // one Parcelable argument.
                bundle.putParcelable(
                    "extra_task_finish_bean",
                    RoomTaskFinishBean(taskName, rewardList)
                )

                fragment.arguments = bundle
                fragment.show(supportFragmentManager)
            }
        }

        // Any emission finishes the activity; the value itself is ignored.
        viewModel.getFinished().observe(this) {
            finish()
        }
    }

    override fun injectRouter() {
        super.injectRouter()
        // Router.inject runs after the base class's own injection.
        Router.inject(this)
    }

    override fun refreshData() {
        super.refreshData()
        viewModel.getRoomTaskInfo(true)
    }

    /**
     * The view parameter goes unused; it lets the method serve as a click listener reference.
     */
    private fun openHelp(view: View) {
        Router.build(this, "/roomTaskHelp").navigate()
    }
}
