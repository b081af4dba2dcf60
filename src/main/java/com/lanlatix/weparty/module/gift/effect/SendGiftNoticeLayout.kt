/*
 * Shows gift-sending notices as a vertical stack of SendGiftNoticeEffectView bubbles, one per
 * channel, built on the first notice. addGiftNotice queues combo notices in waitingNotices, which
 * play only on the first bubble, myNoticeView. addRoomGiftNotice queues ordinary notices in
 * normalNotices, which play on any idle bubble. A notice whose comboFlag matches a showing bubble
 * is shown on that bubble instead of taking a channel, and each bubble's enter, leave and error
 * callbacks pull the next queued notice. The channel count comes from the measured height on the
 * first layout pass after creation or after setExpectChannelCount.
 */
package com.lanlatix.weparty.module.gift.effect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import app.gift.model.SendBackpackItemNotify
import app.gift.model.SendGiftNotify
import app.level.isSVipSixOrAbove
import app.room.constant.limitFirst
import app.room.constant.limitSecond
import viewext.intToIntPx
import app.ui.extensions.isViewBindingValid
import app.ui.extensions.toIntPx
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.room.data.RoomMember
import java.util.LinkedList
import kotlin.math.floor
import kotlin.math.min

/**
 * 送礼特效
 */
class SendGiftNoticeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Number of bubbles initChannels creates; onLayout replaces it with calcChannelCount, so
     * channels built before the first layout use 5.
     */
    private var channelCount = 5
    /**
     * FIFO for any idle bubble, filled by addRoomGiftNotice and drained by fillFromNormalQueue and
     * onNormalNoticeEnter.
     */
    private val normalNotices = LinkedList<SendGiftNotice>()
    /**
     * Placed at index 0 by initChannels when combo is enabled; showNextWaitingNotice plays only on
     * this bubble.
     */
    private val myNoticeView: SendGiftNoticeEffectView by lazy { SendGiftNoticeEffectView(context) }
    /**
     * FIFO played one at a time on myNoticeView.
     */
    private val waitingNotices = LinkedList<SendGiftNotice>()
    var onComboEffectListener: ComboEffectListener? = null
    private var comboEnabled = true
    /**
     * Once true, initChannels is not called again from the add methods, so later changes to
     * channelCount do not rebuild the children.
     */
    private var layoutInitialized = false // 渠道数是否初始化完成
    private var layoutCalculated = false// 渠道个数根据当前view高，是否计算过一次
    private var marginTopForFirst: Float = DEFAULT_TOP_MARGIN
    /**
     * Receivers seen by addRoomGiftNotice, keyed by uid, used to turn each uid of toUidSet into a
     * RoomMember.
     */
    private val membersById = HashMap<Long, RoomMember>()

    /**
     * Cap from the channelCount attribute (default 5); -1 means no cap in calcChannelCount.
     */
    private var expectChannelCount = 0

    /**
     * For bubbles playing normalNotices entries: on leave or error the freed bubble is refilled
     * from that queue.
     */
    private val normalNoticeListener = object : SendGiftNoticeEffectView.Listener {

        override fun onGiftEnter(notice: SendGiftNotice) {
            onNormalNoticeEnter(notice)
        }

        override fun onGiftLeave(sendFrom: String?) {
            fillFromNormalQueue(sendFrom)
        }

        override fun onError(error: Int) {
            fillFromNormalQueue()
        }
    }

    /**
     * For combo bubbles: on leave, waitingNotices advances and normalNotices refills; on error,
     * only waitingNotices advances.
     */
    private val comboNoticeListener = object : SendGiftNoticeEffectView.Listener {

        override fun onGiftEnter(notice: SendGiftNotice) {
            onComboNoticeEnter(notice)
        }

        override fun onGiftLeave(sendFrom: String?) {
            showNextWaitingNotice()
            fillFromNormalQueue(sendFrom)
        }

        override fun onError(error: Int) {
            showNextWaitingNotice()
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.TOP or Gravity.START
        // The attribute goes into expectChannelCount, so it takes effect only through
        // calcChannelCount in onLayout.
        context.obtainStyledAttributes(attrs, R.styleable.SendGiftNoticeLayout).apply {
            expectChannelCount = getInteger(R.styleable.SendGiftNoticeLayout_channelCount, 5)
            marginTopForFirst = getFloat(R.styleable.SendGiftNoticeLayout_marginTopForFirst, marginTopForFirst)
            recycle()
        }
    }

    /**
     * 连击队列的下一个通知与刚进入的通知连击特征相同时，在正在播放的气泡上继续展示
     */
    fun onComboNoticeEnter(notice: SendGiftNotice) {
        // Only the head of waitingNotices is checked; later notices with the same flag keep their
        // place.
        val coming = waitingNotices.peek() ?: return
        val comboFlag = coming.sendGiftNotify?.comboFlag ?: return
        if (comboFlag == notice.sendGiftNotify?.comboFlag) {
            // The flag is matched against a showing bubble's currentNotifyText; with no match the
            // head stays queued.
            val view = findPlayingView(comboFlag) ?: return
            waitingNotices.poll()
            view.showFromCenter(coming, comboNoticeListener)
        }
    }

    fun addGiftNotice(giftIcon: String, sendGift: SendGiftNotify? = null, sendBackpackItemNotify: SendBackpackItemNotify? = null,
                      fromMember: RoomMember, toMembers: RoomMember, fromScene: Int? = FromScene.IN_ROOM.scene
    ) {
        // The combo flag is not passed on, so the notice plays as an ordinary queued notice with
        // the send count.
        if (!comboEnabled) {
            addRoomGiftNotice(giftIcon, sendGift?.count ?: 0, fromMember, toMembers, sendBackpackItemNotify)
            return
        }
        if (!layoutInitialized) {
            initChannels()
            layoutInitialized = true
        }
        // With no bubbles built, the notice is dropped, not queued.
        if (childCount <= 0) {
            return
        }

        // Count from sendGift, else from the backpack item, else 0.
        val count = sendGift?.count ?: sendBackpackItemNotify?.giftCount ?: 0
        val newNotice = SendGiftNotice(giftIcon, count, fromMember, toMembers, sendGift, sendBackpackItemNotify)

        // 如果有相同连击特征的特效正在显示，在当前view展示，否则加入queue
        val comboFlag = sendGift?.comboFlag
        if (comboFlag != null) {
            val loadingView = findPlayingView(comboFlag)
            if (loadingView != null) {
                loadingView.showFromCenter(newNotice, comboNoticeListener)
                return
            }
        }
        // If myNoticeView is busy, the notice waits until comboNoticeListener advances the queue.
        waitingNotices.add(newNotice)
        showNextWaitingNotice()
    }

    /**
     * 添加房间送礼通知
     */
    fun addRoomGiftNotice(giftIcon: String, giftCount: Int, fromMember: RoomMember, toMember: RoomMember, sendBackpackItemNotify: SendBackpackItemNotify? = null, sendGiftNotify: SendGiftNotify? = null) {
        if (!layoutInitialized) {
            initChannels()
            layoutInitialized = true
        }
        if (!layoutInitialized) {
            return
        }
        if (childCount <= 0) {
            return
        }
        // Stored first so later combo rounds whose toUidSet holds this uid can show this member.
        membersById[toMember.uid] = toMember
        val newNotice = SendGiftNotice(giftIcon, giftCount, fromMember, toMember, sendGiftNotify, sendBackpackItemNotify)
        val comboFlag = sendGiftNotify?.comboFlag

        // Without a comboFlag there is nothing to merge with, so it just queues.
        if (sendGiftNotify == null || comboFlag == null) {
            // 普通礼物，排队展示
            normalNotices.add(newNotice)
            fillFromNormalQueue(sendFrom = null)
            return
        }

        // More than one bubble shows the same flag when one combo targets several receivers.
        val loadingViews = findPlayingViews(comboFlag)

        val loadingView = findPlayingView(comboFlag)
        if (loadingView == null && loadingViews.isEmpty()) {
            val emptyView = findIdleView()
            if (emptyView == null) {
                // 没有空气泡
                // 合并队列中连击特征相同的通知，取最大的连击数
                var maxCount = sendGiftNotify.combo
                val iterator = normalNotices.iterator()
                while (iterator.hasNext()) {
                    val it = iterator.next()
                    if (it.sendGiftNotify?.comboFlag == comboFlag) {
                        if (it.sendGiftNotify.combo > maxCount) maxCount = it.sendGiftNotify.combo
                        iterator.remove()
                    }
                }
                // 更新count
                val updatedNotice = SendGiftNotice(giftIcon, maxCount, fromMember, toMember, sendGiftNotify, sendBackpackItemNotify)
                normalNotices.add(updatedNotice)
                fillFromNormalQueue()
            } else {
                // 有空气泡，立即出队播放
                normalNotices.add(newNotice)
                fillFromNormalQueue()
            }
        } else {
            // 正在连击中，在当前气泡上更新（多个特效是多个To的情况）
            val newNoticeToList = mutableListOf<SendGiftNotice>()
            sendGiftNotify.toUidSet.forEach { uid ->
                newNoticeToList.add(SendGiftNotice(giftIcon, giftCount, fromMember, membersById[uid] ?: toMember, sendGiftNotify, sendBackpackItemNotify))
            }

            // Bubble i gets the i-th receiver's notice; bubbles beyond the list size keep their
            // current notice.
            loadingViews.forEachIndexed { index, view ->
                if (newNoticeToList.size > index) {
                    view.showFromCenter(newNoticeToList[index % newNoticeToList.size], normalNoticeListener)
                }
            }
        }
    }

    fun initChannels() {
        // Children are removed before rebuilding, so a repeat call replaces every channel;
        // myNoticeView is the same instance each time.
        removeAllViews()
        for (i in 0 until channelCount) {

            // With combo disabled, every channel is a new view and myNoticeView is not attached.
            val v = if (i == 0 && comboEnabled) myNoticeView else SendGiftNoticeEffectView(context)

            // Width -1 is MATCH_PARENT; every bubble starts at normal height and
            // fillFromNormalQueue resizes it per notice.
            addView(v, -1, NORMAL_ITEM_HEIGHT)
            val layoutParams = v.layoutParams as LinearLayoutCompat.LayoutParams
            if (i == 0) {
                layoutParams.topMargin = marginTopForFirst.toInt()
            } else {
                layoutParams.topMargin = ITEM_MARGIN
            }
            v.layoutParams = layoutParams
        }
    }

    /**
     * 普通队列的下一个通知与刚进入的通知连击特征相同时，在正在播放的气泡上继续展示
     */
    fun onNormalNoticeEnter(notice: SendGiftNotice) {
        // Same merge as onComboNoticeEnter, applied to the head of normalNotices.
        val coming = normalNotices.peek() ?: return
        val comboFlag = coming.sendGiftNotify?.comboFlag ?: return
        if (comboFlag == notice.sendGiftNotify?.comboFlag) {
            val view = findPlayingView(comboFlag) ?: return
            normalNotices.poll()
            view.showFromCenter(coming, normalNoticeListener)
        }
    }

    /**
     * 找到第一个空闲的视图
     */
    fun findIdleView(): SendGiftNoticeEffectView? {
        children.forEach {
            // Idle means not isLoading; children are scanned top first, so upper channels fill
            // first.
            if (it is SendGiftNoticeEffectView && !it.isLoading) return it
        }
        return null
    }

    /**
     * 计算当前显示的线道数
     */
    fun calcChannelCount(expectCount: Int): Int {
        // Adding ITEM_MARGIN back cancels the margin the first item lacks. Example: measuredHeight
        // 400, marginTopForFirst 30, ITEM_MARGIN 10, SVIP_ITEM_HEIGHT 116 gives 380 / 126 = 3,
        // capped by expectCount 5 to 3.
        val height = measuredHeight - marginTopForFirst + ITEM_MARGIN
        val count = if (expectCount == -1) {
            floor(height / (SVIP_ITEM_HEIGHT + ITEM_MARGIN)).toInt()
        } else {
            min(floor(height / (SVIP_ITEM_HEIGHT + ITEM_MARGIN)).toInt(), expectCount)
        }
        // At least one channel, even when the view is shorter than one item or not yet measured.
        return if (count <= 0) 1 else count
    }

    fun findPlayingViews(sendFrom: String): MutableList<SendGiftNoticeEffectView> {
        val list = mutableListOf<SendGiftNoticeEffectView>()
        children.forEach {
            if (it is SendGiftNoticeEffectView) {
                // A bubble counts only while isShowing and its currentNotifyText equals the given
                // flag.
                if (it.currentNotifyText == sendFrom && it.isShowing) {
                    list.add(it)
                }
            }
        }
        return list
    }

    fun findPlayingView(sendFrom: String): SendGiftNoticeEffectView? {
        children.forEach {
            if (it is SendGiftNoticeEffectView) {
                if (it.currentNotifyText == sendFrom && it.isShowing) {
                    return it
                }
            }
        }
        return null
    }

    fun showNextWaitingNotice() {
        // Keeps waitingNotices to one notice on screen at a time.
        if (myNoticeView.isLoading) return
        val notice = waitingNotices.poll() ?: return
        myNoticeView.show(notice, comboNoticeListener)
    }

    /**
     * @param sendFrom 需要组合展示时，上一个特效的标识
     */
    fun fillFromNormalQueue(sendFrom: String? = null) {
        // While detached or with an invalid binding, queued notices wait for a later callback or
        // add.
        if (!isViewBindingValid() || !isAttachedToWindow) return
        val view = findIdleView()
        // The listener hears on every call, with false when no bubble is idle, before the early
        // returns.
        onComboEffectListener?.onComboStateChanged(view?.isShowing ?: false, sendFrom)
        if (view == null) return
        val notice = normalNotices.poll() ?: return
        // 调整高度
        val isSVipSix = isSVipSixOrAbove(notice.fromMember.sVipLevel)
        view.layoutParams = view.layoutParams.also {
            it.height = if (isSVipSix) SVIP_ITEM_HEIGHT else NORMAL_ITEM_HEIGHT
        }
        view.show(notice, normalNoticeListener)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs once per reset, so measuring again after a size change keeps the earlier count.
        if (!layoutCalculated) {
            channelCount = calcChannelCount(expectChannelCount)
            layoutCalculated = true
        }
    }

    /**
     * Only channels built after the next layout use the new count.
     */
    fun setExpectChannelCount(count: Int) {
        expectChannelCount = count
        layoutCalculated = false
        requestLayout()
    }

    /**
     * Called from fillFromNormalQueue with the leaving bubble's identifier, or null when a notice
     * is added.
     */
    interface ComboEffectListener {
        fun onComboStateChanged(showing: Boolean, from: String?)
    }

    companion object {
        // 普通高度 px
        val NORMAL_ITEM_HEIGHT = 42.intToIntPx()

        // 超级VIP 6的高度 px
        val SVIP_ITEM_HEIGHT = 58.intToIntPx()
        // 间距 px
        val ITEM_MARGIN = 5f.toIntPx()

        // 第一个特效距离顶部的默认间距 px
        val DEFAULT_TOP_MARGIN: Float = 3 * ((ScreenUtil.getScreenWidth() * 0.14666666f).toInt().coerceAtLeast(
            limitFirst).coerceAtMost(limitSecond) * 1.68f) - 10.intToIntPx()
    }
}
