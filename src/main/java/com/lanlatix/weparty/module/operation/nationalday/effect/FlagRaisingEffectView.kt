/*
 * Shows a flag-raising overlay that plays a background animation chosen by file suffix (SVGA or
 * MP4) and lists the users from the notify data in a vertical list. play resets the overlay to its
 * expanded layout and shows it. It then starts playback through bgEffectView with a wrapping
 * listener that hides the overlay on completion or error, and fills the adapter. minimize shrinks
 * the overlay into a small draggable card near the bottom of the screen, and restore undoes every
 * change, so the two must stay symmetric. The sound choice is stored in FlagRaisingLocalService
 * and shared between the voice button and the video's mute flag.
 */
package com.lanlatix.weparty.module.operation.nationalday.effect

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.lazyNone
import app.contributor.ui.ContributorItemBinder
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import app.effect.video.VideoEffectEntity
import app.room.model.FlagUserInfo
import app.ui.binding.FlagRaisingEffectBinding
import viewext.intToIntPx
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.ui.extensions.toFloatPx
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.weparty.commonui.util.DragTouchListener
import com.lanlatix.weparty.module.operation.datasource.local.FlagRaisingLocalService
import effect.svga.SVGAEffectEntity as SvgaEffectEntity
import statusbar.StatusBarUtil

class FlagRaisingEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), EffectRenderer {

    private val binding = FlagRaisingEffectBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Filled from the notify's user list on each play.
     */
    val adapter = MultiTypeAdapter()

    /**
     * Pixel size of the minimized card, computed on first use by minimize.
     */
    private val minimizedWidth by lazyNone {
        118.intToIntPx
    }

    private val minimizedHeight by lazyNone {
        195.intToIntPx
    }

    init {
        binding.rankRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.register(FlagUserInfo::class.java, ContributorItemBinder())
        binding.rankRv.adapter = adapter
        // The icon starts from the stored flag, so a choice made during an earlier playback
        // carries over to this one.
        binding.voiceCloseBtn.setImageResource(
            if (FlagRaisingLocalService.flagRaisingVoiceMute) {
                R.drawable.operation_voice_mute_ic
            } else {
                R.drawable.operation_voice_un_mute_ic
            }
        )
        // Flips the stored flag so it persists for later plays, and applies it to the running
        // playback at once.
        binding.voiceCloseBtn.setOnClickListener {
            val isMute = FlagRaisingLocalService.flagRaisingVoiceMute.not()
            FlagRaisingLocalService.flagRaisingVoiceMute = isMute
            binding.voiceCloseBtn.setImageResource(
                if (isMute) {
                    R.drawable.operation_voice_mute_ic
                } else {
                    R.drawable.operation_voice_un_mute_ic
                }
            )
            binding.bgEffectView.setMute(isMute)
        }
        binding.minimizeBtn.setOnClickListener { minimize() }
        binding.expandBtn.setOnClickListener { restore() }
        // Pushes the expanded header below the status bar: the top margin is 95 converted by
        // intToIntPx plus the status bar height.
        val lp: ConstraintLayout.LayoutParams = binding.normalTopCl.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = 95.intToIntPx + StatusBarUtil.getStatusBarHeight(AppUtil.getAppContext())
        binding.normalTopCl.layoutParams = lp
    }

    /**
     * Hides the expanded-only views, shrinks the root to the minimized size and animates it to a
     * bottom corner in 100 ms.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun minimize() {
        binding.normalTopCl.setGone()
        binding.minimizedTopCl.setVisible()
        binding.rankCl.setGone()
        binding.closeBtn.setGone()
        // 调整大小
        val lp = binding.root.layoutParams as LayoutParams
        lp.width = minimizedWidth
        lp.height = minimizedHeight
        binding.root.layoutParams = lp
        // 调整位置
        val endX = if (ScreenUtil.isSpecialRom()) {
            8f.toFloatPx()
        } else {
            (ScreenUtil.getScreenWidth() - minimizedWidth - 8.intToIntPx).toFloat()
        }
        // The card sits above the bottom by the minimized height plus a gap of 80 converted by
        // intToIntPx.
        val endY = (ScreenUtil.getScreenHeight() - minimizedHeight - 80.intToIntPx).toFloat()
        binding.root.animate()
            .x(endX)
            .y(endY)
            .setDuration(100)
            .start()
        // Making the root clickable together with the drag listener lets the user move the card.
        binding.root.isClickable = true
        binding.root.setOnTouchListener(DragTouchListener(0L))
    }

    /**
     * Reverses minimize by restoring full size, moving the root back to the origin with the
     * default animation duration, and showing the hidden views again.
     */
    fun restore() {
        binding.minimizedTopCl.setGone()
        val lp = binding.root.layoutParams as LayoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.root.layoutParams = lp
        binding.root.animate().x(0f).y(0f)
            .start()
        binding.normalTopCl.setVisible()
        binding.rankCl.setVisible()
        binding.closeBtn.setVisible()
        binding.root.isClickable = false
    }

    //<editor-fold desc="EffectRenderer">
    override fun play(effect: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        // Any other effect type is reported as error 100, and the overlay is not shown.
        val rankEffect = effect as? FlagRaisingEffect
        if (rankEffect == null) {
            listener?.onError(100)
            return
        }
        // Resets the layout first so a card left minimized by an earlier play does not carry over.
        restore()
        binding.root.visibility = VISIBLE
        val path = effect.path
        // Hides the overlay before forwarding completion or error; an infinite loop is forwarded
        // without hiding anything.
        val l = object : PlayListener {
            override fun onComplete() {
                binding.root.visibility = GONE
                listener?.onComplete()
            }

            override fun onError(code: Int) {
                binding.root.visibility = GONE
                listener?.onError(code)
            }

            override fun onInfiniteLoop() {
                listener?.onInfiniteLoop()
            }
        }
        when {
            // Any other suffix plays nothing, but the list is still filled and the overlay stays
            // visible until closed.
            path.endsWith(".svga") -> {
                binding.bgEffectView.play(
                    SvgaEffectEntity(
                        path = path,
                        pathType = PathType.FILE,
                        playListener = l
                    )
                )
            }

            path.endsWith(".mp4") -> {
                binding.bgEffectView.play(
                    VideoEffectEntity(
                        path = path,
                        mute = FlagRaisingLocalService.flagRaisingVoiceMute || rankEffect.isMute(),
                        width = -1,
                        height = -2,
                        playListener = l
                    )
                )
            }
        }

        // Replaces the whole list and redraws all rows.
        val notify = rankEffect.getNotify()
        adapter.setItems(notify.flagUserInfoList)
        adapter.notifyDataSetChanged()

        // These handlers are reassigned on every play, so closing reports completion to the
        // listener of the latest call.
        binding.closeBtn.setOnClickListener {
            stop()
            listener?.onComplete()
        }

        binding.closeMinimizedBtn.setOnClickListener {
            stop()
            listener?.onComplete()
        }
    }

    /**
     * Backed by this view's own visibility, where false means GONE.
     */
    override var isVisibility: Boolean
        get() = this.isVisible
        set(visible) {
            this.isVisible = visible
        }

    /**
     * Pauses only the background playback; the list and layout stay as they are.
     */
    override fun pause() {
        binding.bgEffectView.pause()
    }

    /**
     * Does not notify any listener itself, so the close buttons report completion separately after
     * calling it.
     */
    override fun stop() {
        binding.root.visibility = GONE
        binding.bgEffectView.stop()
    }

    /**
     * Adds this view with the caller's layout params; the caller owns its placement in the parent.
     */
    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }
    //</editor-fold>
}
