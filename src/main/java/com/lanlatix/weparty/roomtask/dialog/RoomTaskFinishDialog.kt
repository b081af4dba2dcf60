/*
 * Shows a finished room task's description and reward list, then plays a reward effect and reveals
 * the dialog's content in timed stages. initViews reads a RoomTaskFinishBean from the arguments
 * and fills the reward list. loadData asks the view model to check the effect resource, and
 * observeViewModel reacts to what rewardLiveData emits. A non-null value plays that effect video.
 * Whether or not it is null, the foreground, the content and tap-to-dismiss are scheduled at 70%,
 * 80% and 90% of the effect duration, or at once when there is no effect. The dialog cannot be
 * cancelled by an outside touch until that last stage.
 */
package com.lanlatix.weparty.roomtask.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import binder.RoomTaskFinishRewardItemBinder
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.roomtask.R as RoomTaskR
import com.lanlatix.weparty.module.roomtask.data.RoomTaskFinishBean
import com.lanlatix.weparty.module.roomtask.data.RoomTaskFinishRewardItem
import com.lanlatix.weparty.roomtask.dialog.viewmodel.TaskFinishTakeRewardViewModel
import com.tencent.qgame.animplayer.util.ScaleType
import databinding.DialogRoomTaskFinishBinding
import app.ui.decoration.BottomSpacingDecoration
import toast.ToastUtil
import viewext.hide
import viewext.show
import java.io.File

class RoomTaskFinishDialog : BaseDialogFragment(RoomTaskR.layout.dialog_room_task_finish) {

    companion object {
        private const val TAG = "RoomTaskFinishDialog"
    }

    private val binding by viewBinding(DialogRoomTaskFinishBinding::bind)
    /**
     * Set from the arguments in initViews; if it is missing there, the dialog dismisses itself
     * before any view setup.
     */
    private var taskFinishBean: RoomTaskFinishBean? = null

    private val viewModel by viewModels<TaskFinishTakeRewardViewModel>()

    /**
     * Returns without change when there is no dialog or window yet. The height is 80% of the
     * screen, so a 2000 px screen gives 1600 px.
     */
    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtil.screenHeight() * 0.8f).toInt())
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
    }

    private var rewardAdapter: MultiTypeAdapter = MultiTypeAdapter()

    override fun initViews() {
        super.initViews()
        taskFinishBean =
            arguments?.getParcelable("extra_task_finish_bean")
        // Without a bean there is nothing to show, so the dialog closes and skips the list setup.
        if (taskFinishBean == null) {
            dismiss()
            return
        }
        binding.tvTaskDesc.text = taskFinishBean?.taskDesc
        rewardAdapter.register(RoomTaskFinishRewardItem::class.java, RoomTaskFinishRewardItemBinder()
        )
        binding.rvRewards.adapter = rewardAdapter
        binding.rvRewards.layoutManager = LinearLayoutManager(context)
        binding.rvRewards.addItemDecoration(BottomSpacingDecoration(ScreenUtil.dp(10f)))
        // Null rewards become an empty list, so the list still binds and simply shows no rows.
        rewardAdapter.setItems(taskFinishBean?.rewards ?: listOf())
        rewardAdapter.notifyDataSetChanged()
    }

    override fun loadData() {
        super.loadData()
        // The result is delivered through rewardLiveData, which is handled in observeViewModel.
        viewModel.checkEffectResource()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.rewardLiveData.observe(this) {
            // A null value means there is no effect to play; the staged reveals below still run,
            // with zero delay.
            if (it != null) {
                binding.ivForeground.hide()
                binding.vAnimView.show()
                val vAnimView = binding.vAnimView
                vAnimView.setMute(true)
                // The view is not dismissed automatically; it is hidden by the delayed call below
                // once the effect's duration has passed.
                vAnimView.autoDismiss(false)
                val videoWidth = it.width
                val videoHeight = it.height
                val screenWidth = ScreenUtil.screenWidth()
                // Fill the screen width and keep the video's aspect ratio when its size is known
                val screenHeight =
                    if (videoWidth != null && videoHeight != null) {
                        (screenWidth * videoHeight / videoWidth.toFloat()).toInt()
                    } else {
                        ScreenUtil.screenHeight()
                    }
                val layoutParams = vAnimView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = screenWidth
                layoutParams.height = screenHeight
                vAnimView.layoutParams = layoutParams
                vAnimView.setScaleType(ScaleType.FIT_CENTER)
                vAnimView.startPlay(File(it.path))
                // Hides the effect view once the effect's duration has passed.
                vAnimView.postDelayed({
                    // Each delayed step checks isShowing so it does not touch views after the
                    // dialog has closed.
                    if (!isShowing()) return@postDelayed
                    binding.vAnimView.hide()
                }, it.duration)
            }
            // With a 3000 ms effect, the foreground fades in at 2100 ms, the content pops in at
            // 2400 ms and dismissal opens at 2700 ms.
            binding.ivForeground.postDelayed({
                if (!isShowing()) return@postDelayed
                val ivForeground = binding.ivForeground
                ivForeground.show()
                val animator = ObjectAnimator.ofPropertyValuesHolder(
                    ivForeground,
                    PropertyValuesHolder.ofFloat("alpha", 0.5f, 1.0f),
                )
                animator.duration = 300
                animator.start()
            }, ((it?.duration ?: 0L) * 0.7f).toLong())
            binding.clContent.postDelayed({
                if (!isShowing()) return@postDelayed
                val clContent = binding.clContent
                clContent.show()
                val animator = ObjectAnimator.ofPropertyValuesHolder(
                    clContent,
                    PropertyValuesHolder.ofFloat("alpha", 0.5f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.0f)
                )
                animator.duration = 600
                animator.start()
            }, ((it?.duration ?: 0L) * 0.8f).toLong())
            // Final stage: confirms the reward with a toast, lets an outside touch cancel the
            // dialog again, and lets a tap on the root dismiss it.
            binding.root.postDelayed({
                if (!isShowing()) return@postDelayed
                ToastUtil.showToast(com.lanlatix.weparty.R.string.commonui_take_reward_success)
                dialog?.setCanceledOnTouchOutside(true)
                binding.root.setOnClickListener {
                    dismiss()
                }
            }, ((it?.duration ?: 0L) * 0.9f).toLong())
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart so that the window size, transparent background and no-cancel rule
        // are set each time the dialog starts.
        resetDialogAttributes()
    }
}
