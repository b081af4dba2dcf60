/*
 * Shows groups of up to three user avatars in a two-child ViewSwitcher and can rotate through the
 * groups on a timer. setUserInfos resets the switcher, stores the groups, binds the current child
 * to group 0 and can start rotation. Each AutoSwitchTask tick binds the hidden child to the next
 * group, animates it in, advances currentIndex and posts itself again. currentIndex,
 * autoRollEnabled and the single autoRollTask instance are shared between the public calls and the
 * queued task.
 */
package com.lanlatix.weparty.rank.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewSwitcher
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.rank.export.R
import databinding.RankTopUserBinding
import java.lang.ref.WeakReference

class RankTopUserView : ViewSwitcher {

    /**
     * Each inner list is one group shown on one face; its entries 0, 1 and 2 fill the center, left
     * and right avatars, and later entries are ignored.
     */
    private var userInfoGroups: List<List<UserInfo>>? = null
    private var defaultAvatarResource: Int? = null
    /**
     * One shared instance, so removeCallbacks finds the same Runnable that postDelayed queued.
     */
    private val autoRollTask by lazy {
        AutoSwitchTask(this)
    }
    //当前展示组的位置
    private var currentIndex: Int = 0
    //是否开启了轮播
    private var autoRollEnabled: Boolean = false

    /**
     * Reaches the view through a WeakReference and does nothing once the reference is cleared.
     */
    class AutoSwitchTask(reference: RankTopUserView) : Runnable {

        private val reference by lazy {
            WeakReference(reference)
        }

        override fun run() {
            val view = reference.get() ?: return

            // A tick that is already queued does nothing while rotation is off.
            if (!view.autoRollEnabled) return

            view.showNextView()

            if (!view.autoRollEnabled) return

            // The next view was bound to the group after currentIndex before advancing. With 3
            // groups the index goes 0, 1, 2, 0.
            val next = view.getNextIndex()
            // An empty group list gives -1, so no further tick is posted. With a single group the
            // index stays 0 and restartAutoRoll declines to post again, so rotation stops after
            // one switch.
            if (next != -1) {
                view.currentIndex = next
                view.restartAutoRoll(3000L)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // ViewSwitcher calls this factory for both of its children; it adds them with FrameLayout
        // params, which the casts in showNextView and layoutCurrentView rely on.
        setFactory { RankTopUserBinding.inflate(LayoutInflater.from(this.context), null, false).root }
        setInAnimation(this.context, R.anim.rank_top_user_in_anim)
        setOutAnimation(this.context, R.anim.rank_top_user_out_anim)
    }

    private fun getIntrosSize(): Int { return userInfoGroups?.size ?: 0 }

    /**
     * A null list gives 0 and an empty list gives -1. For example, with 2 groups and currentIndex
     * 1, the result is (1 + 1) % 2 = 0.
     */
    private fun getNextIndex(): Int {
        return userInfoGroups?.let {
            val length = it.size
            if (length == 0) {
                -1
            } else {
                (currentIndex + 1) % length
            }
        } ?: 0
    }

    private fun setDefaultAvatar(avatarView: NetworkImageView) {
        avatarView.hierarchy.apply {
            OooOoOO(defaultAvatarResource ?: com.lanlatix.frame.commonui.R.drawable.common_default_avatar_ic)
            OooOo0o(com.lanlatix.frame.commonui.R.drawable.common_default_avatar_ic)
        }
    }

    fun setDefaultAvatarResource(resId: Int) {
        defaultAvatarResource = resId
    }

    /**
     * A null or empty list leaves every slot showing the fallback avatar. With isStart, the first
     * switch comes after delay ms.
     */
    fun setUserInfos(infoList: List<List<UserInfo>>?, isStart: Boolean = true, delay: Long = 3000L) {
        reset()
        // 重置状态
        currentIndex = 0
        userInfoGroups = infoList
        layoutCurrentView()
        // 启动轮播
        if (isStart) startAutoRoll(delay)
    }

    fun getGroupAt(index: Int): List<UserInfo>? {
        return userInfoGroups?.getOrNull(index)
    }

    /**
     * 重启轮播任务，幂等操作
     */
    private fun restartAutoRoll(delay: Long) {
        // Rotates only when there is more than one group and rotation has been started. Removing
        // the task first keeps at most one tick queued.
        if (getIntrosSize() > 1 && autoRollEnabled) {
            removeCallbacks(autoRollTask)
            postDelayed(autoRollTask, delay)
        }
    }

    /**
     * 开始轮播
     */
    fun startAutoRoll(delay: Long) {
        currentIndex = 0
        autoRollEnabled = true
        removeCallbacks(autoRollTask) // 先移除，再postDelay，避免重复启动任务，导致一次执行两次
        postDelayed(autoRollTask, delay)
    }

    /**
     * 切换到下一个组
     */
    private fun showNextView() {
        // Binds the hidden child to the group after currentIndex before showNext animates it in.
        // The caller advances currentIndex afterwards.
        nextView.run {
            (layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.CENTER
            }.let {
                layoutParams = it
            }
            bindGroup(this, getGroupAt(getNextIndex()))
            showNext()
        }
    }

    /**
     * 布局，当前展示组
     */
    private fun layoutCurrentView() {
        currentView.run {
            (layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.CENTER
            }.let {
                layoutParams = it
            }
            bindGroup(this, getGroupAt(currentIndex))
        }
    }

    /**
     * 绑定数据源
     */
    private fun bindGroup(view: View, group: List<UserInfo>?) {
        // Missing entries, or a null group, leave that slot on the placeholder.
        RankTopUserBinding.bind(view).run {
            setDefaultAvatar(avatarCenter)
            loadAvatar(avatarCenter, group?.getOrNull(0))
            setDefaultAvatar(avatarLeft)
            loadAvatar(avatarLeft, group?.getOrNull(1))
            setDefaultAvatar(avatarRight)
            loadAvatar(avatarRight, group?.getOrNull(2))
        }
    }

    /**
     * A user with an empty url always gets the common default avatar. A null user gets
     * defaultAvatarResource when one is set.
     */
    fun loadAvatar(avatarView: NetworkImageView, userInfo: UserInfo?) {
        if (userInfo != null) {
            if (userInfo.url.isNotEmpty()) {
                avatarView.setImageUrl(userInfo.url)
            } else {
                avatarView.setActualImageResource(com.lanlatix.frame.commonui.R.drawable.common_default_avatar_ic)
            }
        } else {
            avatarView.setActualImageResource(defaultAvatarResource ?: com.lanlatix.frame.commonui.R.drawable.common_default_avatar_ic)
        }
    }
}
