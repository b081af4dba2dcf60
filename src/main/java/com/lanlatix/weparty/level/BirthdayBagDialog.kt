/*
 * Shows a full-screen birthday reward dialog listing gifts from its arguments in a four-column
 * grid, over a muted background video. When the video completes, a still image fades in, and when
 * that fade ends or is cancelled the video is hidden and stopped. onCreate reads the arguments and
 * sets the style; initViews builds the title, video and list; onStart sizes the window. Dismissing
 * reports the message id to levelManager.
 */
package com.lanlatix.weparty.level

import android.animation.Animator
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.recycleview.layoutmanager.CenterGridLayoutManger
import com.lanlatix.frame.ext.isAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.level.adapter.GiftItemViewBinder
import com.lanlatix.weparty.level.data.GiftItemData
import com.lanlatix.weparty.level.manager.LevelManager
import com.lanlatix.weparty.level.manager.LevelResource
import com.lanlatix.weparty.level.manager.levelManager
import com.lanlatix.weparty.profile.ProfileManager
import databinding.DialogBirthdayBagBinding
import app.ui.decoration.GridSpacingDecoration
import log.Logger
import viewext.hide
import viewext.setTextGradient
import viewext.show

class BirthdayBagDialog : BaseDialogFragment(R.layout.dialog_birthday_bag) {
    private val binding by viewBinding {
        DialogBirthdayBagBinding.bind(it)
    }

    /**
     * Read once, on first access from the title; if it is null the name in the title is empty.
     */
    private val myUserInfo by lazy { ProfileManager.getMyUserInfo() }

    /**
     * Stays null only when the dialog has no arguments, and in that case onDismiss reports
     * nothing.
     */
    var msgId: Long? = null

    /**
     * The safe cast gives null when the stored value is not an ArrayList, which leaves the grid
     * empty.
     */
    var giftList: ArrayList<GiftItemData>? = null

    private var listAdapter = MultiTypeAdapter()

    companion object {
        private const val GIFT_SPAN = 4
    }

    private fun initData() {
        msgId = arguments?.getLong("key_message_id")
        giftList = arguments?.getSerializable("key_reward_list") as? ArrayList<GiftItemData>
    }

    /**
     * Returns early until the dialog and its window exist, which is why onStart calls it. It makes
     * the window fill the screen with a transparent background, pins it to the top, and dims what
     * is behind it to 0.7. Touches outside the window do not cancel it.
     */
    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.TOP
        attributes.dimAmount = 0.7f
        window.attributes = attributes
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called here rather than in initViews because the style must be set before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, com.lanlatix.weparty.R.style.FullScreenDialogTheme)
        initData()
    }

    override fun initViews() {
        super.initViews()
        binding.run {
            tvTitle.text = ResourceUtil.getString(R.string.level_birthday_bag_title, myUserInfo?.name ?: "")
            tvTitle.setTextGradient(
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFD598),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFF3DB)
                ),
                listOf(0f, 1f)
            )

            playVideoBg()

            rvGifts.run {
                // The binder is registered before any items are set, so every GiftItemData has a
                // view to bind to.
                listAdapter.register(GiftItemData::class.java, GiftItemViewBinder())
                adapter = listAdapter
                // With GIFT_SPAN of 4, six gifts fill one row of four and a second row of two.
                layoutManager = CenterGridLayoutManger(GIFT_SPAN)
                addItemDecoration(
                    GridSpacingDecoration(
                        GIFT_SPAN,
                        ScreenUtil.dp2px(10f),
                        ScreenUtil.dp2px(6f), false
                    )
                )
                layoutAnimation =
                    AnimationUtils.loadLayoutAnimation(context, R.anim.birthday_bag_gift_anim)
                // Copies the list into a read-only one, or uses an empty list when giftList is
                // null.
                val items = giftList?.toList() ?: listOf()
                listAdapter.items = items
                listAdapter.notifyDataSetChanged()
                // Plays the loaded layout animation on the grid's next layout pass.
                scheduleLayoutAnimation()
            }

            // Opens the backpack route only while an activity is attached. Dismissing afterwards
            // triggers onDismiss.
            btnClose.setOnClickListener {
                activity?.run {
                    Router.build(this, "/backpack").navigate()
                }
                dismiss()
            }
        }
    }

    private fun playVideoBg() {
        binding.videoBg.run {
            // Looping is off, so the completion listener fires after a single play. A failure to
            // start stops the video instead.
            setOnPreparedListener { mp ->
                try {
                    mp.setLooping(false)
                    mp.start()
                } catch (e: java.lang.Exception) {
                    Logger.e("tag_effect_view_video", "play, MediaPlayer start exception:$e")
                    stopPlayVideoBg()
                }
            }
            setOnErrorListener { mp, what, extra ->
                Logger.e("tag_effect_view_video", "play error:$what,$extra")
                stopPlayVideoBg()
                false
            }
            setOnCompletionListener { showVideoBgImg() }
            setMute(true)
            setVideoPath(LevelManager.getCachePath(LevelResource.getBirthdayBagVideo()))
            alpha = 1.0f
            show()
        }
    }

    /**
     * The image fades from 0 to 1 over 1500 ms. Both the end and the cancel paths check isAlive
     * before touching binding, because they can fire after the dialog is gone.
     */
    private fun showVideoBgImg() {
        binding.ivVideoBg.run {
            show()
            alpha = 0f
            animate()
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(1500)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!this@BirthdayBagDialog.isAlive()) return
                        binding.videoBg.hide()
                        stopPlayVideoBg()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        if (!this@BirthdayBagDialog.isAlive()) return
                        binding.videoBg.hide()
                        stopPlayVideoBg()
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                .start()
        }
    }

    /**
     * Stops the video and clears all three listeners, so no later callback can start the video
     * again or show the image.
     */
    private fun stopPlayVideoBg() {
        binding.videoBg.run {
            stopPlayback()
            setOnPreparedListener(null)
            setOnErrorListener(null)
            setOnCompletionListener(null)
        }
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    /**
     * Reports the message id, if one is set, after every dismissal, whether from the close button
     * or elsewhere.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        msgId?.let {
            levelManager.receiveBirthdayBag(it)
        }
    }
}
