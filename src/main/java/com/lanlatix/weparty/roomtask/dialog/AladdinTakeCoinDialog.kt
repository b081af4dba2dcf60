/*
 * Shows a full-screen reward dialog that plays a downloaded effect animation while a label counts
 * up to the coin amount. Once counting finishes, a tap shrinks the content toward a screen point
 * and then dismisses. Arguments are read in initViews. loadData asks the view model to check the
 * effect resource. The LiveData emission it produces drives both the animation and the counter.
 * The window is made full-screen and transparent in onStart.
 */
package com.lanlatix.weparty.roomtask.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.text.IncreaseNumTextView
import com.lanlatix.frame.ext.isFragmentAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.getLocation
import com.lanlatix.weparty.roomtask.R
import com.lanlatix.weparty.roomtask.dialog.viewmodel.AladdinTakeCoinViewModel
import com.lanlatix.weparty.roomtask.viewmodel.EffectState
import com.tencent.qgame.animplayer.util.ScaleType
import databinding.DialogAladdinTakeCoinBinding
import java.io.File
import viewext.visible

class AladdinTakeCoinDialog : BaseDialogFragment(R.layout.dialog_aladdin_take_coin) {

    companion object {
        private const val TAG = "AladdinTakeCoinDialog"
    }

    private val binding by viewBinding(DialogAladdinTakeCoinBinding::bind)

    private val viewModel by viewModels<AladdinTakeCoinViewModel>()

    /**
     * Coin total to count up to, and the on-screen target point for the fade-out. Each stays 0
     * when arguments are absent.
     */
    private var coin: Long = 0
    private var fadeToX: Int = 0
    private var fadeToY: Int = 0

    override fun initViews() {
        super.initViews()
        arguments?.let {
            coin = it.getLong("extra_coin")
            fadeToX = it.getInt("extra_fade_x")
            fadeToY = it.getInt("extra_fade_y")
        }
    }

    override fun loadData() {
        super.loadData()
        viewModel.checkEffectResource()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null effect still runs the counter, just without the animation.
        viewModel.rewardLiveData.observe(this) { effect ->
            effect?.let { playEffect(it) }
            binding.tvIncreaseCoin.run {
                visible()
                // The count lasts 80% of the effect duration, so it ends before the animation
                // does. For example, 5000 ms gives 4000 ms, and no effect gives 2400 ms.
                setIncreaseNum(0, coin,
                    ((effect?.duration ?: 3000L) * 0.8f).toLong()
                )
                setFrequency(30)
                setListener(object : IncreaseNumTextView.IncreaseListener {
                    override fun onTick() {
                        System.currentTimeMillis()
                    }

                    override fun formatValue(value: Long): String {
                        return ResourceUtil.getString(R.string.task_aladdin_dialog_add_coin, value.toString())
                    }

                    override fun onFinish() {
                        // Dismissal is enabled only after the count completes, so the reward
                        // cannot be skipped mid-count.
                        setClickAnyWhereToDismiss()
                    }
                })
                restart()
            }
        }
    }

    private fun playEffect(effect: EffectState) {
        binding.vAnimView.run {
            visible()
            setMute(true)
            autoDismiss(false)
            val width = effect.width
            val height = effect.height

            // Full screen width, height following the effect's aspect ratio when known
            val screenWidth = ScreenUtil.screenWidth()
            // Scales the effect's height to full screen width. For example, on a 1080-wide screen
            // a 750×1334 effect gets height 1080×1334/750 ≈ 1920.
            val screenHeight = if (width != null && height != null) {
                (screenWidth * height).toFloat() / width
            } else {
                ScreenUtil.screenHeight().toFloat()
            }.toInt()
            (layoutParams as ConstraintLayout.LayoutParams).run {
                this.width = screenWidth
                this.height = screenHeight
                layoutParams = this
            }
            setScaleType(ScaleType.FIT_CENTER)

            startPlay(File(effect.path))

            // Moves the content down by the gap above the vertically centred animation. For
            // example, (2340 − 1920)/2 = 210 px.
            binding.clContent.y = (ScreenUtil.screenHeight() - screenHeight) / 2f
        }
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        val dialog: Dialog? = getDialog()
        if (dialog == null) {
            return
        }
        val window: Window? = dialog.window
        if (window == null) {
            return
        }
        // Full-screen transparent window, applied in onStart, once the dialog window exists.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
    }

    private fun setClickAnyWhereToDismiss() {
        // Avoids touching binding when the counter finishes after the fragment is no longer alive.
        if (!isFragmentAlive()) {
            return
        }
        binding.root.setOnClickListener {
            fadeOut()
        }
    }

    private fun fadeOut() {
        // Shrinks the content by 36dp over the screen width. It also translates the content by the
        // distance from its current window location to the target passed in arguments, then
        // dismisses after the 800 ms animation.
        val scale = ScreenUtil.dpToPx(36f).toFloat() / ScreenUtil.screenWidth()
        val location = binding.clContent.getLocation()
        binding.clContent.animate()
            .scaleX(scale)
            .scaleY(scale)
            .xBy(fadeToX - location[0].toFloat())
            .yBy(fadeToY - location[1].toFloat())
            .setDuration(800)
            .withEndAction { dismiss() }
            .start()
    }
}
