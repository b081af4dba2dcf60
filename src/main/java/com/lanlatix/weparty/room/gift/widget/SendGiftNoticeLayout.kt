/*
 * Keeps a vertical stack of SendGiftNoticeEffectView slots and feeds them from a FIFO queue of
 * gift notices. On the first layout it computes how many slots fit its measured height, capped by
 * the maxCount attribute, and creates them. Each new notice is queued, and showNext hands the
 * oldest to the first idle slot. Each slot's completion or error calls showNext again, so the
 * queue drains as slots free up.
 */
package com.lanlatix.weparty.room.gift.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.view.children
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.micseat.BaseSeatView
import viewext.dp
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.floor
import kotlin.math.min

/**
 * 房间收礼显示布局
 */
class SendGiftNoticeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.LinearLayoutCompat(context, attrs, defStyleAttr) {


    /**
     * Read from the first styleable attribute, defaulting to 5; -1 lifts the cap in
     * calculateVisibleCount.
     */
    private val maxCount: Int

    private var laidOut = false
    private var capacity = 5
    private val pendingGifts = LinkedBlockingQueue<GiftNoticeInfo>()

    init {
        orientation = androidx.appcompat.widget.LinearLayoutCompat.VERTICAL
        gravity = Gravity.START or Gravity.TOP

        val array = context.obtainStyledAttributes(attrs, R.styleable.SendGiftNoticeLayout)
        maxCount = array.getInteger(0, 5)
        array.recycle()
    }

    fun addGiftNotice(
        giftIcon: String,
        count: Int,
        fromMember: RoomMember,
        toMember: RoomMember
    ) {
        // Before the first layout there are no slots, so the notice is discarded rather than
        // queued.
        if (!laidOut) return
        if (childCount <= 0) return

        val gift = GiftNoticeInfo(
            giftIcon, count, fromMember, toMember
        )

        pendingGifts += gift

        showNext()
    }

    private fun createEffectViews() {
        removeAllViews()
        repeat(capacity) { idx ->
            val view = SendGiftNoticeEffectView(context)
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            view.layoutParams = (view.layoutParams as LayoutParams).apply {
                if (idx == 0) {
                    topMargin = FIRST_TOP_MARGIN.toInt()
                } else {
                    topMargin = ITEM_GAP
                }
            }
        }
    }

    private fun findIdleEffectView(): SendGiftNoticeEffectView? {
        return children.firstOrNull {
            it is SendGiftNoticeEffectView && !it.isActive()
        } as? SendGiftNoticeEffectView
    }

    /**
     * 根据布局大小计算能容纳的礼物动画显示布局数量。
     */
    private fun calculateVisibleCount(maxVisible: Int): Int {
        // One gap is added back because n rows need only n - 1 gaps. Example at 3 px per dp: 624
        // px left after the top margin gives floor(645 / (108 + 21)) = 5 rows, then min(5,
        // maxVisible).
        val availableHeight = measuredHeight - FIRST_TOP_MARGIN + ITEM_GAP
        val visibleHeight = ITEM_HEIGHT + ITEM_GAP
        val rows = if (maxVisible == -1) {
            (floor(availableHeight / visibleHeight).toInt())
        } else {
            min(floor(availableHeight / visibleHeight).toInt(), maxVisible)
        }
        // At least one slot is created even when the layout is too short for a row.
        return if (rows <= 0) 1 else rows
    }

    private fun showNext() {
        val view = findIdleEffectView()
        // With every slot busy the notice stays queued until a slot's callback below calls
        // showNext.
        if (view == null) return
        val gift = pendingGifts.poll() ?: return
        view.loadAndShow(gift, effectCallback)
    }

    private val effectCallback: SendGiftNoticeEffectView.EffectCallback =
        object : SendGiftNoticeEffectView.EffectCallback {

            override fun onComplete() {
                showNext()
            }

            override fun onError(errorCode: Int) {
                showNext()
            }
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs once: createEffectViews removes all children, so repeating it would drop running
        // effects, and later size changes keep the first slot count.
        if (!laidOut) {
            capacity = calculateVisibleCount(maxCount)
            createEffectViews()
            laidOut = true
        }
    }

    companion object {

        private val ITEM_HEIGHT = 36.dp

        private val ITEM_GAP = 7f.dp

        /**
         * The seat size is a share of screen width clamped to BaseSeatView's min and max sizes,
         * scaled by 1.92 and tripled, minus 10 dp.
         */
        private val FIRST_TOP_MARGIN = 3 * ((ScreenUtil.screenWidth * 0.14666666f).toInt()
            .coerceAtLeast(BaseSeatView.minSize)
            .coerceAtMost(BaseSeatView.maxSize) * 1.92f) - 10.dp
    }
}
