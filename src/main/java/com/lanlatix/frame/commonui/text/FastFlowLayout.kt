/*
 * Arranges child views in rows that wrap when the next child would reach the content width, or in
 * one row when flow is off or the width is unspecified, with fixed or auto-distributed gaps and a
 * row limit for expanded and collapsed states. onMeasure groups children into rows and fills
 * per-row caches of spacing, height, width and child indices, plus a per-child width map. onLayout
 * and getGravityOffset read those caches to place children with margins, gravity and right-to-left
 * order. Both passes do real work only while refreshView is true, so refresh() must follow child
 * changes.
 */
package com.lanlatix.frame.commonui.text

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.commonui.R

open class FastFlowLayout(context: Context, set: AttributeSet) : ViewGroup(context, set) {
    /**
     * Gates both onMeasure and onLayout: while false, measuring skips row grouping and layout
     * places nothing. In this class, refresh() sets it and addChildView clears it.
     */
    internal var refreshView = false
    var adapter: FastFlowAdapter<*>? = null
        set(value) {
            // The adapter is handed this layout before rebuild() runs, so rebuild can already
            // reach the layout. Assigning null only stores it.
            field = value
            field?.setFlowLayout(this)
            field?.rebuild()
        }
    /*
    * flow = true: 使用流式布局，放不下时换行
    * flow = false：不换行，所有item在同一行
    * */
    var flow = true
        set(value) {
            field = value
            requestLayout()
        }
    /*
    * item的水平间距，SPACING_AUTO时根据布局宽度自动计算
    * 可以是int或者dimen
    * */
    var childSpacing = 0
        set(value) {
            field = value
            requestLayout()
        }
    /*
    * childSpacing为SPACING_AUTO时，用于判断换行的最小间距
    * */
    var minChildSpacing = 0
        set(value) {
            field = value
            requestLayout()
        }
    /*
    * 最后一行的水平间距
    * 1、SPACING_ALIGN：与上一行一致
    * 2、SPACING_UNDEFINED：与其他行的计算方式一致
    * 3、其他值：作为最后一行的水平间距
    * */
    var childSpacingForLastRow = SPACING_UNDEFINED
        set(value) {
            field = value
            requestLayout()
        }
    /*
    * 行间距，SPACING_AUTO时根据布局高度自动计算
    * */
    var rowSpacing = 0f
        set(value) {
            field = value
            requestLayout()
        }
    /*
    * 是否从右向左布局
    * */
    var rtl = false
        set(value) {
            field = value
            requestLayout()
        }
    /*
    * 扩展状态下显示行数
    * Int行
    * */
    var expandRows = Int.MAX_VALUE
        set(value) {
            field = value
            // Both states use expandRows, since the collapsed state compares it with shrinkRows.
            requestLayout()
        }
    /*
    * 收缩状态下显示行数
    * Int行
    * */
    var shrinkRows = Int.MAX_VALUE
        set(value) {
            field = value
            // Both states use shrinkRows, since it decides whether the expand view is shown.
            requestLayout()
        }
    var expand = false
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * Changing it only re-lays out when expanded, because the expand-view condition in onMeasure
     * reads enableShrinkView only in the expanded state (!expand || enableShrinkView).
     */
    var enableShrinkView = true
        set(value) {
            field = value
            if (expand) {
                requestLayout()
            }
        }
    /*
    * 整体内容的gravity
    * */
    var gravity = -1
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    /*
    * row中item的垂直gravity
    * */
    var rowVerticalGravity = -65536
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * The four row lists are index-aligned: entry i of each describes row i. All are cleared and
     * refilled in each refreshed onMeasure, and read by onLayout and getGravityOffset.
     */
    private val childIndexForRowLazy = lazy {
        ArrayList<ArrayList<Int>>()
    }
    private val horizontalSpacingForRowLazy = lazy {
        ArrayList<Float>()
    }
    private val heightForRowLazy = lazy {
        ArrayList<Int>()
    }
    private val widthForRowLazy = lazy {
        ArrayList<Int>()
    }
    /*
    * 缓存child index对应的宽度
    * */
    private val childWidthsLazy = lazy {
        HashMap<Int, Int>()
    }
    /*
    * 包含childIndex的列表，用于存储每行的child的index
    * */
    private val childIndexForRow by childIndexForRowLazy
    private val horizontalSpacingForRow by horizontalSpacingForRowLazy
    private val heightForRow by heightForRowLazy
    private val widthForRow by widthForRowLazy
    private val childWidths by childWidthsLazy

    /**
     * Written by onMeasure, either the fixed rowSpacing or leftover height split across gaps;
     * onLayout adds it after every row.
     */
    private var computedRowSpacing: Float = 0f
    /*
    * 内容的实际高度，不是View的measuredHeight
    * */
    private var measuredContentHeight = 0

    /**
     * Counts every row recorded by the last measure, which can exceed the rows shown, since
     * grouping continues past the row limit until the children run out or the expand view is
     * reached.
     */
    val rowsCount: Int
        get() = childIndexForRow.size

    /**
     * The negative SPACING_* values are sentinels kept apart from real pixel spacings;
     * getAttrSpacing lets XML supply them as plain integers.
     */
    companion object {
        const val EXPAND_TAG = "EXPAND_VIEW_TAG"
        private const val DEFAULT_SPACING = 0
        private const val SPACING_AUTO = -65536
        private const val SPACING_ALIGN = -65537
        private const val SPACING_UNDEFINED = -65538
        private const val DEFAULT_SHOW_LINES = Integer.MAX_VALUE
    }

    /**
     * In edit mode no attributes are read and the property defaults stay. Each assignment runs its
     * setter, so requestLayout is called during construction; recycle sits in finally so the
     * TypedArray is released even if a read throws.
     */
    init {
        if (!isInEditMode) {
            val attribute = context.theme.obtainStyledAttributes(
                set,
                R.styleable.FastFlowLayout,
                0, 0
            )
            try {
                this.flow = attribute.getBoolean(R.styleable.FastFlowLayout_fastFlowLayout_flow, true)
                val initChildSpace = getAttrSpacing(attribute, R.styleable.FastFlowLayout_fastFlowLayout_childSpacing, dpToPx(DEFAULT_SPACING))
                this.childSpacing = initChildSpace
                this.minChildSpacing = getAttrSpacing(attribute, R.styleable.FastFlowLayout_fastFlowLayout_minChildSpacing, dpToPx(DEFAULT_SPACING))
                this.childSpacingForLastRow = getAttrSpacing(attribute, R.styleable.FastFlowLayout_fastFlowLayout_childSpacingForLastRow,
                    SPACING_UNDEFINED)
                // rowSpacing can also hold SPACING_AUTO as a Float, which onMeasure compares
                // against SPACING_AUTO.toFloat().
                this.rowSpacing = getAttrSpacing(attribute, R.styleable.FastFlowLayout_fastFlowLayout_rowSpacing, dpToPx(
                    DEFAULT_SPACING.toFloat())).toFloat()
                this.expandRows = attribute.getInt(R.styleable.FastFlowLayout_fastFlowLayout_expandRows, DEFAULT_SHOW_LINES)
                this.shrinkRows = attribute.getInt(R.styleable.FastFlowLayout_fastFlowLayout_shrinkRows, DEFAULT_SHOW_LINES)
                this.enableShrinkView = attribute.getBoolean(R.styleable.FastFlowLayout_fastFlowLayout_enableShrinkView, true)
                this.rtl = attribute.getBoolean(R.styleable.FastFlowLayout_fastFlowLayout_rtl, false)
                this.gravity = attribute.getInt(R.styleable.FastFlowLayout_android_gravity, -1)
                this.rowVerticalGravity = attribute.getInt(R.styleable.FastFlowLayout_fastFlowLayout_rowVerticalGravity, -65536)
            } finally {
                attribute.recycle()
            }
        }
    }
    /*
    * 通知重新刷新布局
    * */
    fun refresh() {
        refreshView = true
        requestLayout()
    }
    /*
    * 添加子View，不触发重新布局
    * */
    fun addChildView(view: View) {
        refreshView = false
        super.addView(view)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ungated passes measure only this view against zero-size unspecified specs and leave
        // children unmeasured.
        if (!refreshView || isInEditMode) {
            super.onMeasure(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var layoutWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val layoutHeight = MeasureSpec.getSize(heightMeasureSpec)
        val parentHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Caches are rebuilt from scratch on every pass so indices match the current children.
        horizontalSpacingForRow.clear()
        heightForRow.clear()
        widthForRow.clear()
        childIndexForRow.clear()
        childWidths.clear()

        val sumWidth = layoutWidth - paddingLeft - paddingRight
        // When false, no child ever wraps and all measured children land in one row.
        val usableParentSpace = parentWidthMode != MeasureSpec.UNSPECIFIED && flow
        /*
        * 宽度无限制时无法自动计算水平间距，使用0
        * */
        var realChildSpacing = if (this.childSpacing == SPACING_AUTO && parentWidthMode == MeasureSpec.UNSPECIFIED) {
            0
        } else {
            this.childSpacing
        }
        // For auto spacing, minChildSpacing serves as the gap when deciding fits; the real gap of
        // each row is computed later by computeHorizontalSpacing.
        val realSpacing = if (realChildSpacing == SPACING_AUTO) {
            minChildSpacing.toFloat()
        } else {
            realChildSpacing.toFloat()
        }
        val expandView = findViewWithTag<View>(EXPAND_TAG)
        /*
        * 是否能显示展开/收起view
        * */
        val showExpandCollapseTag = expandView != null &&
                shrinkRows != Int.MAX_VALUE &&
                (!expand || enableShrinkView) &&
                shrinkRows < expandRows

        // 当前状态下最多显示的行数
        var maxAllowedRows = if (expand) expandRows else shrinkRows
        var childWidth: Int
        var childHeight: Int
        // rowAddedWidth adds each child's width plus one gap, so subtracting one gap yields the
        // row width. nonFlexibleHorizontalSpacing sums child widths without gaps, and
        // totalWidthOfChildrenOfRow keeps the widest finished row.
        var rowAddedWidth = 0
        var totalWidthOfChildrenOfRow = 0
        var nonFlexibleHorizontalSpacing = 0
        var rowTotalHeight = 0
        var totalHeight = 0
        var rowCountChildren = 0
        var childIndex: Int
        var displayChildrenInExpandedView: Boolean
        var expandViewPlaced = false
        var childSize: ChildSize?
        var expandViewSize: ChildSize? = null
        /*
        * 遍历`childCount`，对子View进行测量，保存测量信息
        * - 行水平间距：`horizontalSpacingForRow`
        * - 行高度：`heightForRow`
        * - 行宽度：`widthForRow`
        * - 每行的子View index：`childIndexForRow`
        * */
        childIndex = 0
        displayChildrenInExpandedView = false
        // The loop ends at the last child, when the expand view is reached in child order, or when
        // the second-to-last child ends the last row. Children after the expand view in child
        // order are never grouped and get a zero-size layout.
        while (childIndex < childCount && !displayChildrenInExpandedView) {
            val child = getChildAt(childIndex)
            // 遇到展开/收起view时，已放置或不需要显示则结束测量
            if (child === expandView &&
                (expandViewPlaced ||
                        !showExpandCollapseTag)
            ) {
                break
            }
            // Reaching the expand view while collapsed with no more than shrinkRows rows means
            // everything fit, so it is left out. When expanded, it falls through and is added like
            // an ordinary child after the content.
            if (child === expandView &&
                (shrinkRows == Int.MAX_VALUE || !expand && childIndexForRow.size <= shrinkRows)
            ) {
                break
            }
            if (child.visibility == View.GONE) {
                childIndex++
                continue
            }
            // totalHeight is passed as height already used, so each later row's children are
            // measured against less vertical space.
            childSize = measureChildSize(child, totalHeight, widthMeasureSpec, heightMeasureSpec)
            // 测量结果为空时跳过
            if (childSize == null) {
                childIndex++
                continue
            }
            childWidth = childSize.width
            childHeight = childSize.height
            // 重置展开/收起StubView占位的index为当前index
            var expandCollapseViewUseIndex = childIndex

            // 是否需要换行
            var startNewRow = false
            if (usableParentSpace) {
                // 此时的列表有多少行，+1是当前行
                var currentCount = horizontalSpacingForRow.size + 1
                // 倒数第二行放不下当前child时，提前换行
                if (childIndex != 0 && currentCount == maxAllowedRows - 1 && rowAddedWidth + childWidth >= sumWidth) {
                    currentCount = currentCount + 1
                    startNewRow = true
                }
                // 到达最后一个显示行时，尝试放置展开/收起view
                if (maxAllowedRows != Int.MAX_VALUE && currentCount == maxAllowedRows &&
                    expandView != null && !expandViewPlaced && showExpandCollapseTag
                ) {
                    val startPos = if (startNewRow) 0 else rowAddedWidth
                    // The expand view is measured at most once per pass and reused for later
                    // children.
                    if (expandViewSize == null) {
                        expandViewSize = measureChildSize(expandView, totalHeight, widthMeasureSpec, heightMeasureSpec)
                    }
                    val expandSize = expandViewSize!!
                    val maxPos = startPos + childWidth
                    // 当前child + 水平间距 + 展开/收起view 超出可用宽度
                    if (maxPos + realSpacing > sumWidth - expandSize.width) {
                        // With exactly one child after this one, a child that fits without the
                        // expand view (260 <= 300 above) is added and measurement ends, leaving
                        // the expand view out.
                        if (childIndex == childCount - 2 && (maxPos <= sumWidth)) { // 倒数第二个child能放下，测量到此结束
                            displayChildrenInExpandedView = true
                        } else {
                            if (!startNewRow) { // 用展开/收起view代替当前child
                                childWidth = expandSize.width
                                childHeight = expandSize.height
                                expandCollapseViewUseIndex = indexOfChild(expandView)
                                expandViewPlaced = true
                            } else { // 减去展开/收起view的宽度和间距
                                // The child opens the last row but its recorded width is cut to
                                // leave room for a gap and the expand view. Example: 280 − 40 − 8
                                // = 232; onLayout lays it out at that width.
                                childWidth = (childWidth - expandSize.width - realSpacing).toInt()
                            }
                        }
                    }
                } else {
                    if (childIndex != 0) {
                        // The first child never wraps, even when wider than the row.
                        startNewRow = rowAddedWidth + childWidth >= sumWidth
                    }
                }
            }
            if (startNewRow) {
                // 结束当前行，开始新行
                horizontalSpacingForRow.add(computeHorizontalSpacing(realChildSpacing, sumWidth, nonFlexibleHorizontalSpacing, rowCountChildren))
                heightForRow.add(rowTotalHeight)
                widthForRow.add(rowAddedWidth - realSpacing.toInt())
                // 高度
                if (!(horizontalSpacingForRow.size > maxAllowedRows)) {
                    totalHeight += rowTotalHeight
                }
                totalWidthOfChildrenOfRow = Math.max(totalWidthOfChildrenOfRow, rowAddedWidth - realSpacing.toInt())
                rowAddedWidth = childWidth + realSpacing.toInt()
                rowCountChildren = 1
                nonFlexibleHorizontalSpacing = childWidth
                rowTotalHeight = childHeight
            } else {
                // 加入当前行
                rowCountChildren += 1
                rowAddedWidth += (childWidth + realSpacing).toInt()
                rowTotalHeight = Math.max(rowTotalHeight, childHeight)
                nonFlexibleHorizontalSpacing += childWidth
            }
            // 记录当前行包含的child index
            val rowIndex = heightForRow.size
            val indexes = childIndexForRow.getOrNull(rowIndex)
            if (indexes != null) {
                indexes.add(expandCollapseViewUseIndex)
            } else {
                childIndexForRow.add(arrayListOf(expandCollapseViewUseIndex))
            }
            childWidths[expandCollapseViewUseIndex] = childWidth
            // Advances only when the child itself was placed, not the expand view.
            if (expandCollapseViewUseIndex == childIndex) {
                childIndex++
            }
        }
        // Closes the final row. SPACING_ALIGN copies the previous row's spacing, or computes it
        // normally when there is only one row. Any other explicit value goes through
        // computeHorizontalSpacing, so pixels pass through unchanged. With no measured children
        // one empty row is still recorded.
        when (this.childSpacingForLastRow) {
            SPACING_ALIGN -> {
                if (horizontalSpacingForRow.size >= 1) {
                    horizontalSpacingForRow.add(horizontalSpacingForRow[horizontalSpacingForRow.size - 1])
                } else {
                    horizontalSpacingForRow.add(computeHorizontalSpacing(realChildSpacing, sumWidth, nonFlexibleHorizontalSpacing, rowCountChildren))
                }
            }
            SPACING_UNDEFINED -> horizontalSpacingForRow.add(computeHorizontalSpacing(realChildSpacing, sumWidth, nonFlexibleHorizontalSpacing, rowCountChildren))
            else -> horizontalSpacingForRow.add(computeHorizontalSpacing(this.childSpacingForLastRow, sumWidth, nonFlexibleHorizontalSpacing, rowCountChildren))
        }
        heightForRow.add(rowTotalHeight)
        widthForRow.add(rowAddedWidth - realSpacing.toInt())
        if (!(horizontalSpacingForRow.size > maxAllowedRows)) {
            totalHeight += rowTotalHeight
        }
        totalWidthOfChildrenOfRow = Math.max(totalWidthOfChildrenOfRow, rowAddedWidth - realSpacing.toInt())

        val totalWidth: Int
        val finalRowHeight: Int
        // 自动计算水平间距时，宽度占满
        if (realChildSpacing == SPACING_AUTO) {
            totalWidth = layoutWidth
            layoutWidth = totalWidth
        } else {
            if (parentWidthMode == MeasureSpec.UNSPECIFIED) { // 父View无水平尺寸限制, 则取最大行宽
                totalWidth = totalWidthOfChildrenOfRow + paddingLeft + paddingRight
            } else {
                // 根据子view的总宽度和限定值来确定控件的宽度
                totalWidth = Math.min(totalWidthOfChildrenOfRow + paddingLeft + paddingRight, layoutWidth)
            }
        }
        // 确定总高度 (addedHeight)
        val addedHeight = totalHeight + (paddingTop + paddingBottom)
        // Only displayed rows contribute gaps, even when more rows were grouped.
        val rowCount = Math.min(horizontalSpacingForRow.size, maxAllowedRows)
        var specifiedRowSpacing = this.rowSpacing
        // Auto row spacing needs a known height; with an unspecified height it falls back to no
        // gap.
        if (specifiedRowSpacing == SPACING_AUTO.toFloat() && parentHeightMode == MeasureSpec.UNSPECIFIED) {
            specifiedRowSpacing = 0f
        }
        // 自动计算行间距时，高度占满
        if (specifiedRowSpacing == SPACING_AUTO.toFloat()) {
            // Example: layoutHeight 300, rows plus padding 240, 3 rows gives (300 − 240) / 2 = 30
            // per gap via integer division, and the content fills the height.
            computedRowSpacing = if (rowCount > 1) {
                ((layoutHeight - addedHeight) / (rowCount - 1)).toFloat()
            } else {
                0f
            }
            finalRowHeight = layoutHeight
        } else {
            computedRowSpacing = specifiedRowSpacing
            if (rowCount > 1) {
                // Example: rows plus padding 200, spacing 10, 3 rows gives 220, clamped to the
                // spec size unless the height is unspecified.
                val addedHeight2 = addedHeight + specifiedRowSpacing * (rowCount - 1)
                finalRowHeight = if (parentHeightMode == MeasureSpec.UNSPECIFIED) addedHeight2.toInt() else Math.min(addedHeight2.toInt(), layoutHeight)
            } else {
                finalRowHeight = addedHeight
            }
        }
        measuredContentHeight = finalRowHeight
        // 设置测量的最终宽度和高度
        setMeasuredDimension(
            if (parentWidthMode == MeasureSpec.EXACTLY) layoutWidth else totalWidth,
            if (parentHeightMode == MeasureSpec.EXACTLY) layoutHeight else finalRowHeight
        )
    }
    /*
    * refreshView为true时才进行布局
    * */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!refreshView) return
        /*
        * measuredHeight：
        * 分配区域
        * measuredContentHeight：
        * 实际内容高度
        * */
        val paddingLeft = this.paddingLeft
        val paddingRight = this.paddingRight
        var top = this.paddingTop
        val bottom = this.paddingBottom
        // The cursor starts at the content start edge: the right padding edge in RTL, otherwise
        // the left. In RTL it moves leftwards.
        val right = if (rtl) width - paddingRight else paddingLeft
        var left = right
        val verticalInternal = gravity and Gravity.VERTICAL_GRAVITY_MASK
        val horizontalInternal = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
        // 执行垂直方向的gravity调整
        if (verticalInternal == Gravity.CENTER_VERTICAL) {
            // Vertical gravity shifts all rows together by comparing the real height with the
            // measured content height.
            top += ((b - t) - measuredContentHeight) / 2
        }else if (verticalInternal == Gravity.BOTTOM) {
            top += (b - t) - measuredContentHeight
        }
        val horizontalMaxRowPadding = paddingLeft + paddingRight
        // The first row's offset points away from its starting edge, so in RTL it is subtracted.
        left += (if (rtl) -1 else 1) * getGravityOffset(horizontalInternal, r - l, horizontalMaxRowPadding, 0)

        val gravity = rowVerticalGravity and Gravity.VERTICAL_GRAVITY_MASK
        val rows = heightForRow.size
        // 已布局的child index
        val layoutedIndexes = ArrayList<Int>()

        // Rows past the current state's limit were grouped but are not laid out here.
        val endedIndex = Math.min(rows, if (expand) expandRows else shrinkRows)
        var rowIndex = 0
        while (rowIndex < endedIndex) {
            // 行高、行水平间距
            val heightOfRow: Int = heightForRow[rowIndex]
            val spacingOfRow = horizontalSpacingForRow[rowIndex]

            // 遍历每一行的子View
            val indexes = childIndexForRow.getOrNull(rowIndex)
            if (indexes != null) {
                for (childIdx in indexes) {
                    // Skips indices recorded by a measure pass that no longer match a child.
                    if (childIdx >= childCount) {
                        continue
                    }
                    val child = getChildAt(childIdx)
                    if (child.visibility == View.GONE) {
                        continue
                    }
                    layoutedIndexes.add(childIdx)
                    // 左margin
                    var start = 0
                    // 右margin
                    var end = 0
                    // 上margin
                    var topVal = 0
                    // 下margin
                    var bottomVal = 0
                    val lp = child.layoutParams
                    // 根据子View的LayoutParams的margin值决定边界
                    if (lp is MarginLayoutParams) {
                        start = lp.leftMargin
                        end = lp.rightMargin
                        topVal = lp.topMargin
                        bottomVal = lp.bottomMargin
                    }
                    // 优先使用测量时缓存的宽度
                    val childWidth = childWidths[childIdx]?.minus(start + end) ?: child.measuredWidth
                    val childHeight = child.measuredHeight
                    // 行内垂直方向的偏移
                    var spacingBetweenRowItems = 0
                    val weight: Int = top + topVal
                    // 从行高中扣除子View高度, 留下部分根据居中/底部对齐处理
                    val totalSpace = heightOfRow - topVal - bottomVal - childHeight
                    if (gravity == Gravity.CENTER_VERTICAL) {
                        spacingBetweenRowItems = totalSpace / 2
                    } else if (gravity == Gravity.BOTTOM) {
                        spacingBetweenRowItems = totalSpace
                    }
                    // 布局高度
                    val heightLayout: Int = weight + spacingBetweenRowItems + childHeight

                    // RTL处理
                    if (rtl) {
                        // The right margin is taken off the cursor first, then the child spans its
                        // width leftwards. The cursor then moves past both margins and the row
                        // spacing.
                        val rtlRight = left - end
                        val rtlLeft = rtlRight - childWidth
                        child.layout(rtlLeft, weight + spacingBetweenRowItems, rtlRight, heightLayout)
                        left -= (childWidth + end + start + spacingOfRow).toInt()
                    } else {
                        // LTR处理
                        val ltrLeft = left + start
                        val ltrRight = ltrLeft + childWidth
                        child.layout(ltrLeft, weight + spacingBetweenRowItems, ltrRight, heightLayout)
                        left += (childWidth + end + start + spacingOfRow).toInt()
                    }
                }
            }

            // 下一行的起始位置
            val width = if (rtl) getWidth() - paddingRight else paddingLeft
            // Each row restarts at the start edge with its own gravity offset, since rows differ
            // in width; past the last row the offset is 0.
            left = width + (if (rtl) -1 else 1) * getGravityOffset(horizontalInternal, r - l, horizontalMaxRowPadding, rowIndex + 1)

            // The fractional part of the row spacing is truncated on each row.
            top += (heightOfRow + computedRowSpacing).toInt()

            rowIndex++
        }
        // Every visible child not placed in a displayed row is laid out at zero size at the
        // origin, so it covers no area.
        for (i in 0 until childCount) {
            if (!layoutedIndexes.contains(i)) {
                val child = getChildAt(i)
                if (child.visibility == View.GONE) {
                    continue
                }
                child.layout(0, 0, 0, 0)
            }
        }
    }

    /**
     * Wraps any incoming params as MarginLayoutParams so margins are honored by measureChildSize
     * and onLayout.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    /**
     * Returns the child's measured size plus its margins, or null only for a null child.
     * requestMinHeight is passed as height already used and only has an effect when the params
     * carry margins.
     */
    fun measureChildSize(
        child: View?,
        requestMinHeight: Int,
        parentWidthSpec: Int,
        parentHeightSpec: Int): ChildSize? {
        if (child == null) return null
        var addedWidthByMargin = 0
        var addedHeightByMargin = 0
        val lp = child.layoutParams
        if (lp is MarginLayoutParams) {
            // 考虑子View的margin值进行测量
            measureChildWithMargins(
                child, parentWidthSpec, 0, parentHeightSpec, requestMinHeight
            )
            addedWidthByMargin = lp.leftMargin + lp.rightMargin
            addedHeightByMargin = lp.topMargin + lp.bottomMargin
        } else {
            // 不考虑子View的margin值
            // 单独测量子View的布局情况
            measureChild(child, parentWidthSpec, parentHeightSpec)
        }
        return ChildSize(
            child.measuredWidth + addedWidthByMargin,
            child.measuredHeight + addedHeightByMargin
        )
    }
    /*
    * 水平gravity方向计算child的偏移量
    * 仅对horizontalInternal == Gravity.CENTER_HORIZONTAL || horizontalInternal == Gravity.RIGHT有效
    * rowIndex 需要小于rows
    * */
    fun getGravityOffset(horizontalInternal: Int, width: Int, paddingSum: Int, rowIndex: Int): Int {
        if (childSpacing == -65536) {
            return 0
        }
        if (rowIndex >= widthForRow.size || rowIndex >= childIndexForRow.size) {
            return 0
        }
        if (childIndexForRow[rowIndex].size <= 0) {
            return 0
        }
        if (horizontalInternal == Gravity.CENTER_HORIZONTAL) {
            return (width - paddingSum - widthForRow[rowIndex]) / 2
        } else if (horizontalInternal == Gravity.RIGHT) {
            return width - paddingSum - widthForRow[rowIndex]
        }
        return 0
    }

    /**
     * 获取`typedArray`下`index`位置属性, dimension类型时转化成`px`
     *
     * @param typedArray 属性值数组
     * @param index      要获取值的索引
     * @param base       默认值
     * @return 属性值
     */
    fun getAttrSpacing(typedArray: TypedArray, index: Int, base: Int): Int {
        val value = TypedValue()
        typedArray.getValue(index, value)
        return if (value.type == TypedValue.TYPE_DIMENSION) {
            // 单位为dimension, 转换为px
            typedArray.getDimensionPixelSize(index, base)
        } else {
            // 不做特别处理, 直接解析
            typedArray.getInt(index, base)
        }
    }

    /**
     * The result is truncated toward zero, so fractional pixels are dropped.
     */
    fun dpToPx(
        value: Float): Int {
        val metrics = context.resources.displayMetrics
        return (metrics.density * value).toInt()
    }

    fun dpToPx(
        dp: Int): Int {
        val metrics = context.resources.displayMetrics;
        return (metrics.density * dp).toInt();
    }
    /**
     * With SPACING_AUTO, free width is split across the gaps with integer division. Example:
     * layoutWidth 300, sumWidth 240, 4 children gives 20; one or no child gives 0. Any other value
     * is returned as a Float unchanged.
     */
    fun computeHorizontalSpacing(
        justifyContent: Int,
        layoutWidth: Int,
        sumWidth: Int,
        childCount: Int
    ): Float {
        return if (justifyContent == SPACING_AUTO) {
            if (childCount > 1) ((layoutWidth - sumWidth) / (childCount - 1)).toFloat() else 0f
        } else {
            justifyContent.toFloat()
        }
    }
}
