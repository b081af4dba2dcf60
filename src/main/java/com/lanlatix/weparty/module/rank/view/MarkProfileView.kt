/*
 * Lays out a horizontal row of rank badges built from a list of MarkItem. setMarks cancels pending
 * loads, clears the children, then handles each item one of two ways. Static badges are inflated
 * from a layout right away. Dynamic badges launch a coroutine that downloads an SVGA file on a
 * worker pool and adds the view on the UI dispatcher. Size and spacing are read once in init and
 * shared by both paths. markJobs keeps the loads in flight so a later setMarks call can cancel
 * them.
 */
package com.lanlatix.weparty.module.rank.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.Result2
import app.rank.MarkItem
import app.rank.badge.RankBadgeHelper
import viewext.intToIntPx
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.text.WenextTextView
import com.lanlatix.weparty.module.rank.resource.Top
import com.lanlatix.weparty.storage.file.FilePath
import com.opensource.svgaplayer.OooO_2
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import image.DiffItem
import java.io.File

/**
 * @description: 认证标识外层容器
 */

class MarkProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    //认证标识间隔
    private var markSpacing = 0

    //认证标识高度
    private var markHeight = 0

    //认证标识宽度
    private var markWidth = 0
    /**
     * Holds the gravity read from attributes so init can apply it; it stays centered when none is
     * given.
     */
    private var gravity = Gravity.CENTER

    // Pending dynamic mark loads started by the current setMarks call.
    private val markJobs = mutableListOf<Job>()

    init {
        orientation = HORIZONTAL
        // Attributes must be read before setGravity, or the gravity from XML would be ignored.
        readAttributes(context, attrs)
        setGravity(gravity)
    }

    /**
     * Types 3 through 11 are shown as downloaded animations; every other type uses a static
     * layout.
     */
    private fun isDynamicMark(type: Int): Boolean {
        return when (type) {
            3, 4, 5, 6, 7, 8, 9, 10, 11 -> true
            else -> false
        }
    }

    private fun createSvgaView() = WenextSvgaView(context, null, 0)

    /**
     * Scales value by factor divided by SVGAVideoEntity_info: value 25, factor 200 and 100 give
     * 50. Returns null for a zero divisor.
     */
    fun calculateScaledValue(value: Int, factor: Int, SVGAVideoEntity_info: Int): Int? {
        return if (SVGAVideoEntity_info == 0) null else (value.toFloat() / SVGAVideoEntity_info * factor).toInt()
    }

    private fun inflateMarkLayout(@LayoutRes layoutRes: Int): ConstraintLayout? {
        // Inflated without a parent, so the root's XML layout params are dropped and wrap_content
        // is set instead. A root that is not a ConstraintLayout yields null.
        val view = LayoutInflater.from(context).inflate(layoutRes, null, false)
        val result = view as? ConstraintLayout
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        result?.layoutParams = layoutParams
        return result
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // When attrs is null or in edit mode, spacing, height and width stay 0 and gravity stays
        // centered.
        if (isInEditMode) return
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.MarkProfileView)
            markSpacing =
                typedArray.getDimensionPixelSize(R.styleable.MarkProfileView_mark_spacing, 0)
            markHeight =
                typedArray.getDimensionPixelSize(R.styleable.MarkProfileView_mark_height, 25.intToIntPx())
            markWidth =
                typedArray.getDimensionPixelSize(R.styleable.MarkProfileView_mark_width, 106.intToIntPx())
            gravity =
                typedArray.getInt(R.styleable.MarkProfileView_android_gravity, Gravity.CENTER)
            typedArray.recycle()
        }
    }

    private fun setDynamicMarkView(markItem: MarkItem, position: Int, isSmall: Boolean) {
        // Each load gets its own scope on the UI dispatcher, and its Job is kept so setMarks can
        // cancel it.
        markJobs += CoroutineScope(Dispatcher.UI).launch {
            val svga = createSvgaView()
            // Path lookup and download run off the UI thread. A null path gives a null result,
            // which hits the else branch and adds nothing.
            val result = withContext(Dispatcher.WENEXT_THREAD_POOL) {
                RankBadgeHelper.getAnniversarySvgaPath(markItem.type)?.let {
                    // Saves into labelPath, or into backupEffectPath when labelPath is null.
                    downloadManager.downloadResource(
                        FilePath.labelPath ?: FilePath.backupEffectPath,
                        it,
                        TaskPriority.HIGH
                    )
                }
            }
            when (result) {
                is Result2.Success -> {
                    val file = File(result.data)
                    svga.setFile(file,
                        {
                            OooO_2().apply {
                                RankBadgeHelper.getAnniversaryPngPath(markItem.type)?.let {
                                    OooOOOo(
                                        it, "text"
                                    )
                                }
                            }
                        }, object : SvgaLogger {
                            override fun logEvent(tag: String?, item: DiffItem?) {
                                // Skips the update once the view is detached. Otherwise it sets
                                // the width to markHeight times the item's width over its height,
                                // which keeps the aspect ratio.
                                if (!isAttachedToWindow || item == null) return
                                calculateScaledValue(
                                    markHeight,
                                    item.width.toInt(),
                                    item.height.toInt()
                                )?.let { scaledWidth ->
                                    svga.layoutParams = (svga.layoutParams as LayoutParams).apply {
                                        height = markHeight
                                        width = scaledWidth
                                    }
                                }
                            }
                        })
                    // Starts at markWidth by markHeight until logEvent replaces the width.
                    val layoutParams = LayoutParams(markWidth, markHeight)
                    // Earlier badges may not be added yet, so the index is clamped: position 2
                    // with one child inserts at 1. The final order can therefore depend on which
                    // loads finish first.
                    addView(svga, if (position > childCount) childCount else position, layoutParams)
                    if (position > 0) svga.layoutParams =
                        (svga.layoutParams as LayoutParams).apply {
                            // Dynamic badges after the first get half the start margin that static
                            // ones get.
                            marginStart = markSpacing / 2
                        }
                }

                else -> {}
            }
        }
    }

    private fun setStaticMarkView(markItem: MarkItem, isSmall: Boolean, position: Int) {
        // Ranks outside 1 to 5 become TOP1, so the layout, title and background all use the
        // first-place style.
        val view = inflateMarkLayout(RankBadgeHelper.getRankLayoutRes(Top.fromValue(markItem.rank)))
        val gtvMark = view?.findViewById<WenextTextView>(R.id.gtv_mark)
        // Text is the period string, a space, the rank title and a trailing space.
        gtvMark?.text =
            "${ResourceHelper.getString(RankBadgeHelper.getPeriodStringRes(markItem.timeType))} ${ResourceHelper.getString(RankBadgeHelper.getRankTitleRes(Top.fromValue(markItem.rank)))} "
        if (isSmall) gtvMark?.setTextSize(7.5f)
        view?.background = ResourceHelper.getDrawable(
            RankBadgeHelper.getRankBadgeRes(
                markItem.type, Top.fromValue(markItem.rank), isSmall
            )
        )
        // Uses the same index clamping as dynamic badges, for rows where earlier dynamic items are
        // still loading.
        addView(view, if (position > childCount) childCount else position)
        // Every static badge after the first gets the full markSpacing as its start margin.
        if (position > 0 && view != null) view.layoutParams = (view.layoutParams as LayoutParams).apply {
            marginStart = markSpacing
        }
    }

    fun setMarks(marks: List<MarkItem>?, isSmall: Boolean = false) {
        // Earlier loads are cancelled first so a slow download from a previous call cannot add a
        // stale badge to the new row. A null or empty list leaves the row empty.
        markJobs.forEach { it.cancel() }
        markJobs.clear()
        removeAllViews()
        if (!marks.isNullOrEmpty()) marks.forEachIndexed { index, markItem ->
            if (isDynamicMark(markItem.type)) setDynamicMarkView(
                markItem,
                index,
                isSmall
            )
            else setStaticMarkView(markItem, isSmall, index)
        }
    }

    companion object
}
