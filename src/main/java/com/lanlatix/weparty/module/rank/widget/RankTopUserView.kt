/*
 * Cycles a ViewSwitcher through groups of users, showing up to three avatars per group.
 * setUserInfos stores the groups, binds group 0 to the visible child and by default starts a
 * posted task. Each tick binds the following group to the hidden child, flips to it and advances
 * currentIndex. userGroups, currentIndex and autoRolling are shared between the public calls and
 * that task.
 */
package com.lanlatix.weparty.module.rank.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewSwitcher
import androidx.annotation.DrawableRes
import app.ui.binding.RankTopUserBinding
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.data.UserInfo
import app.common.lazyNone
import java.lang.ref.WeakReference

class RankTopUserView(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {

    private var userGroups: List<List<UserInfo>>? = null
    private var currentIndex = 0
    private var autoRolling = false
    private var defaultAvatarResource: Int? = null

    /**
     * Created once and reused, so removeCallbacks always cancels the same Runnable that
     * postDelayed queued.
     */
    private val autoRollTask by lazyNone { AutoSwitchTask(this@RankTopUserView) }

    private val introsSize: Int get() = userGroups?.size ?: 0
    private val nextIndex: Int
        get() {
            // A null list yields 0 rather than -1, so ticks still bind an empty group; with three
            // groups and currentIndex 2 this gives (2+1)%3 = 0.
            val size = userGroups?.size ?: return 0
            // -1 means there is no group to switch to
            if (size == 0) return -1
            return (currentIndex + 1) % size
        }

    init {
        setFactory { RankTopUserBinding.inflate(LayoutInflater.from(this.context), null, false).root }
        setInAnimation(context, R.anim.rank_top_user_in_anim)
        setOutAnimation(context, R.anim.rank_top_user_out_anim)
    }

    /**
     * Passes the custom default avatar, or the common one, plus the common avatar to two hierarchy
     * setters before each image is bound.
     */
    private fun setDefaultAvatar(view: NetworkImageView) {
        val hierarchy = view.hierarchy
        hierarchy.OooOoOO(defaultAvatarResource ?: R.drawable.common_default_avatar_ic)
        hierarchy.OooOo(R.drawable.common_default_avatar_ic)
    }

    fun setUserInfos(intros: List<List<UserInfo>>?,autoRoll : Boolean = true,rollDuration : Long = 3000L) {
        reset()
        currentIndex = 0
        userGroups = intros
        updateCurrentView()
        if (autoRoll) startAutoRoll(rollDuration,true)
    }

    fun scheduleAutoRoll(delay: Long) {
        // With one group or none there is nothing to alternate, so the task stops rescheduling
        // itself here.
        if (introsSize > 1 && autoRolling) {
            removeCallbacks(autoRollTask)
            postDelayed(autoRollTask, delay)
        }
    }

    fun setDefaultAvatarResource(@DrawableRes resId: Int) {
        defaultAvatarResource = resId
    }

    private class AutoSwitchTask(reference: RankTopUserView) : Runnable {
        /**
         * The weak reference lets the view be collected while a tick is still queued on its
         * handler.
         */
        private val viewRef by lazyNone { WeakReference(reference) }

        override fun run() {
            val target = viewRef.get() ?: return
            if (!target.autoRolling) return
            target.updateNextView()
            if (!target.autoRolling) return
            val next = target.nextIndex
            // Reached only for an empty list: the flip already happened, but the index stays and
            // nothing is rescheduled.
            if (next == -1) return
            target.currentIndex = next
            // Later ticks always wait 3000 ms, so a custom rollDuration only affects the first
            // delay.
            target.scheduleAutoRoll(3000L)
        }
    }

    fun getUserInfoGroup(position: Int): List<UserInfo>? = userGroups?.getOrNull(position)

    fun setAvatarImage(view: NetworkImageView, info: UserInfo?) {
        when {
            info == null -> {
                val res = defaultAvatarResource ?: R.drawable.common_default_avatar_ic
                view.setActualImageResource(res)
            }
            // An empty url uses the common avatar even when a custom default is set, unlike the
            // null case.
            info.url.isEmpty() -> {
                view.setActualImageResource(R.drawable.common_default_avatar_ic)
            }
            else -> {
                val isMystery = info.userSvipConfigInfo?.isRankMysteryOpen == true
                if (isMystery) {
                    view.setActualImageResource(R.drawable.common_default_avatar_mystery_ic)
                } else {
                    view.setImageUrl(info.url)
                }
            }
        }
    }

    fun updateCurrentView() {
        val child = currentView
        val params = child.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        child.layoutParams = params
        bindAvatars(child, getUserInfoGroup(currentIndex))
    }

    fun updateNextView() {
        val child = nextView
        val params = child.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        child.layoutParams = params
        bindAvatars(child, getUserInfoGroup(nextIndex))
        showNext()
    }

    fun startAutoRoll(delay: Long = 3000L,reset : Boolean = false) {
        // The first tick is posted even with a single group; it flips once, then scheduleAutoRoll
        // declines to continue.
        if (reset) currentIndex = 0
        autoRolling = true
        removeCallbacks(autoRollTask)
        postDelayed(autoRollTask, delay)
    }

    fun stopAutoRoll() {
        autoRolling = false
        removeCallbacks(autoRollTask)
    }

    fun bindAvatars(view: View, infos: List<UserInfo>?) {
        // Indexes 0, 1 and 2 fill centre, left and right; missing entries fall through to the null
        // case of setAvatarImage.
        val binding = RankTopUserBinding.bind(view)
        with(binding.avatarCenter) {
            setDefaultAvatar(this)
            setAvatarImage(this, infos?.getOrNull(0))
        }
        with(binding.avatarLeft) {
            setDefaultAvatar(this)
            setAvatarImage(this, infos?.getOrNull(1))
        }
        with(binding.avatarRight) {
            setDefaultAvatar(this)
            setAvatarImage(this, infos?.getOrNull(2))
        }
    }

    companion object
}
