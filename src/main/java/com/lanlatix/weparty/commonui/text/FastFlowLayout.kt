/*
 * Arranges child views into rows that wrap once the available width runs out, filling left to
 * right or, in RTL, right to left. It limits how many rows show in the expanded and collapsed
 * states, and can swap a tagged expand view into the last visible row. onMeasure walks the
 * children once and caches per-row child indexes, heights, content widths and horizontal spacings,
 * plus a per-child width map and the row spacing. onLayout reads only those caches, so it depends
 * on a measure pass that ran with refreshView set. addChildView clears that flag and refreshLayout
 * sets it, so callers add children and then call refreshLayout; children that no visible row holds
 * get an empty layout.
 */
package com.lanlatix.weparty.commonui.text

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.lanlatix.weparty.R

/**
 * 流式布局：
 * 1.超出宽度自动折行，支持收起/展开状态下的行数控制
 * 2.测量和布局子view的方法在：onLayout、onMeasure
 */
class FastFlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {


    // 为true时才执行测量与布局
    internal var refreshView = false

    /**
     * Measured content height, padding included, saved by onMeasure; onLayout subtracts it from
     * the view height to apply centre or bottom gravity.
     */
    private var contentHeight = 0

    /**
     * Child indexes for each row in placement order, rebuilt by every onMeasure. An entry may be
     * the expand view's index when it took a child's slot, and rows past the visible limit are
     * kept too.
     */
    private val mChildIndexForRow: ArrayList<ArrayList<Int>> by lazy {
        ArrayList<ArrayList<Int>>()
    }
    /**
     * Row heights, one per recorded row including the final open one, so it holds one zero-height
     * row even with no children; onLayout takes its size as the row count.
     */
    private val mHeightForRow: ArrayList<Int> by lazy { ArrayList<Int>() }
    /**
     * Content width of each row with the trailing spacing removed, read by getRowStartOffset for
     * centre and right alignment.
     */
    private val mWidthForRow: ArrayList<Int> by lazy { ArrayList<Int>() }
    /**
     * Width including margins for each placed child index; onLayout lays children out at this
     * width minus margins, so a width narrowed in onMeasure carries over.
     */
    private val mChildWidths: HashMap<Int, Int> by lazy { HashMap<Int, Int>() }
    /**
     * Horizontal spacing per row; during onMeasure its size is the number of rows closed so far,
     * which makes size + 1 the 1-based number of the open row.
     */
    private val mHorizontalSpacingForRow: ArrayList<Float> by lazy { ArrayList<Float>() }

    /**
     * 计算实际使用的横向间距（均分时按整数计算）
     */
    fun getSpacingBetween(
        spacing: Int,
        availableWidth: Int,
        usedWidth: Int,
        childCount: Int
    ): Float {
        // Full-row spacing splits the free width over the gaps by integer division: 300 available
        // and 240 used by 4 children gives 60 / 3 = 20 per gap. A single child has no gap, so 0.
        return if (spacing == CHILD_SPACING_FULL_ROW) {
            if (childCount > 1)
                ((availableWidth - usedWidth) / (childCount - 1)).toFloat()
            else 0f
        } else {
            spacing.toFloat()
        }
    }

    /**
     * Picks expandRows or shrinkRows as the row limit in both onMeasure and onLayout.
     */
    var expand = false
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * 展开状态下显示的行数，默认Int.MAX_VALUE不限制
     */
    var expandRows = Int.MAX_VALUE
        set(value) {
            field = value
            // Both states use expandRows, since the collapsed state compares it with shrinkRows.
            requestLayout()
        }

    /**
     * 收起状态下显示的行数，默认Int.MAX_VALUE不限制
     */
    var shrinkRows = Int.MAX_VALUE
        set(value) {
            field = value
            // Both states use shrinkRows, since it decides whether the expand view is shown.
            requestLayout()
        }

    /**
     * 展开状态下是否仍显示带EXPAND_VIEW_TAG的View：默认为TRUE显示
     */
    var enableShrinkView: Boolean = true
        set(value) {
            field = value
            //在展开状态下才刷新
            if (expand) {
                requestLayout()
            }
        }


    /**
     * 是否为RTL布局
     */
    var rtl = false
        set(value) {
            field = value
            requestLayout()
        }

    private var computedRowSpacing = 0f

    /**
     * 是否流式布局：默认为TRUE，超过一行宽度会自动折行
     */
    var flow = true
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * 最后一行的子view间距： 数字/Dimension->间距大小,-65536->均分当前行,-65537->沿用上一行间距,-65538->沿用childSpacing
     */
    var childSpacingForLastRow = CHILD_SPACING_FOR_LAST_ROW_MEANS_HAVE_MULTIPLE_LINE
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * 子view间距： 数字/Dimension->间距大小,-65536->均分
     */
    var childSpacing = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * childSpacing为均分时的最小子view间距
     */
    var minChildSpacing = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * 行间距：数字/Dimension->间距大小,-65536->均分
     */
    var rowSpacing = 0f
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * 对齐方式
     */
    var gravity: Int = -1 //LEFT | TOP
        set(value) {
            // Only a changed value triggers layout. The default -1 masks to neither centre nor
            // bottom or right, so rows start at the top and at the start edge.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * 行内子view的垂直对齐方式
     */
    var rowVerticalGravity: Int = CHILD_SPACING_FULL_ROW
        set(value) {
            // Only a changed value triggers layout. The default -65536 masks to 0 in onLayout,
            // which matches no case there, so children sit at the row top plus their top margin.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * FlowLayout可以绑定adapter，adapter的数据可以刷新布局
     */
    var adapter: FastFlowAdapter<*>? = null
        set(value) {
            field = value

            // The adapter receives this layout before refresh is called on it; a null adapter
            // skips both calls.
            value?.setLayout(this)

            field?.refresh()
        }

    init {
        // In the layout editor the attributes are skipped and defaults stay. Each setter below
        // calls requestLayout, and recycle runs in finally even if a read throws.
        if (!isInEditMode) {
            //获取自定义属性
            context.theme.obtainStyledAttributes(attrs, R.styleable.FastFlowLayout, 0, 0).apply {
                try {
                    flow = getBoolean(R.styleable.FastFlowLayout_fastFlowLayout_flow, true)
                    // Spacing attributes take a dimension or a plain integer, so the negative
                    // constants can be given as numbers.
                    childSpacing = readSpacingAttr(
                        this,
                        R.styleable.FastFlowLayout_fastFlowLayout_childSpacing,
                        dpToPxInt(0)
                    )
                    minChildSpacing = readSpacingAttr(
                        this,
                        R.styleable.FastFlowLayout_fastFlowLayout_minChildSpacing,
                        dpToPxInt(0)
                    )
                    childSpacingForLastRow = readSpacingAttr(
                        this,
                        R.styleable.FastFlowLayout_fastFlowLayout_childSpacingForLastRow,
                        CHILD_SPACING_FOR_LAST_ROW_MEANS_HAVE_MULTIPLE_LINE
                    )
                    // Read as an Int and widened, so an integer -65536 becomes ROW_SPACING_FULL.
                    rowSpacing = readSpacingAttr(
                        this,
                        R.styleable.FastFlowLayout_fastFlowLayout_rowSpacing,
                        dpToPxFloat(0f)
                    ).toFloat()

                    expandRows =
                        getInt(R.styleable.FastFlowLayout_fastFlowLayout_expandRows, Int.MAX_VALUE)
                    shrinkRows =
                        getInt(
                            R.styleable.FastFlowLayout_fastFlowLayout_shrinkRows,
                            Int.MAX_VALUE
                        )
                    enableShrinkView =
                        getBoolean(R.styleable.FastFlowLayout_fastFlowLayout_enableShrinkView, true)

                    rtl = getBoolean(R.styleable.FastFlowLayout_fastFlowLayout_rtl, false)
                    gravity = getInt(R.styleable.FastFlowLayout_android_gravity, -1)
                    rowVerticalGravity =
                        getInt(
                            R.styleable.FastFlowLayout_fastFlowLayout_rowVerticalGravity,
                            CHILD_SPACING_FULL_ROW
                        )
                } finally {
                    recycle()
                }
            }
        }
    }

    fun isExpand(): Boolean {
        return expand
    }

    /**
     * A dimension becomes whole pixels; any other type goes through getInt, which returns default
     * when the attribute is absent.
     */
    fun readSpacingAttr(a: TypedArray, attr: Int, default: Int): Int {
        return TypedValue().apply {
            a.getValue(attr, this)
        }.let {
            if (it.type == TypedValue.TYPE_DIMENSION) {
                a.getDimensionPixelSize(attr, default)
            } else {
                a.getInt(attr, default)
            }
        }
    }

    /**
     * 刷新layout布局，会触发onLayout方法
     */
    fun refreshLayout() {
        // Sets the flag both passes check before doing row work; it stays set until addChildView
        // clears it.
        refreshView = true
        requestLayout()
    }

    fun addChildView(view: View) {
        // Clearing the flag first makes the layout pass caused by addView skip the row work in
        // onMeasure and onLayout, so refreshLayout must follow once children are added.
        refreshView = false
        super.addView(view)
    }

    fun dpToPxInt(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Truncates toward zero: 1 dp at density 2.75 gives 2 px.
        return (dp.toFloat() * density).toInt()
    }

    fun dpToPxFloat(dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Returns the pixel value truncated to Int, which rowSpacing's reader widens back to
        // Float.
        return (dp * density).toInt()
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        // Children inflated from XML get MarginLayoutParams, so measureChildSize and onLayout
        // count their margins.
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * Counts rows holding at least one child index, including rows past the visible limit; with no
     * children it is 0 although mHeightForRow holds one empty row.
     */
    val rowsCount: Int
        get() = mChildIndexForRow.size

    fun measureChildSize(
        view: View?,
        heightSum: Int,
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ): FastFlowLayoutChildSize? {
        // heightSum is passed as height already used, so a child is measured against the height
        // left below the rows counted so far. The returned size adds margins to the measured size.
        if (view == null) {
            return null
        }
        val width: Int
        val height: Int
        val layoutParams = view.layoutParams
        if (layoutParams is MarginLayoutParams) {
            //测量子view，宽高计入margin
            measureChildWithMargins(
                view,
                widthMeasureSpec,
                0,
                heightMeasureSpec,
                heightSum
            )
            width =
                view.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            height =
                view.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
        } else {
            // Without MarginLayoutParams there are no margins, and the used height is not passed
            // on.
            measureChild(view, widthMeasureSpec, heightMeasureSpec)
            width = view.measuredWidth
            height = view.measuredHeight
        }
        return FastFlowLayoutChildSize(width, height)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Until refreshLayout sets the flag, and always in the layout editor, children are not
        // measured and View.onMeasure sizes the view from empty specs.
        if (!refreshView || isInEditMode) {
            super.onMeasure(0, 0)
            return
        }

        //测量父类的item
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //获取约束的最大宽度
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // clear & reset necessary data
        mHorizontalSpacingForRow.clear()
        mHeightForRow.clear()
        mWidthForRow.clear()
        mChildIndexForRow.clear()
        mChildWidths.clear()

        // Width available to row content; reaching it wraps the row.
        val childViewsWidthSum = measuredWidth - paddingLeft - paddingRight
        // With no width limit, or flow off, every child stays in one row.
        val multiLine = widthMode != MeasureSpec.UNSPECIFIED && flow
        // 宽度不受限时不能均分
        val childSpacing =
            if (childSpacing == CHILD_SPACING_FULL_ROW && widthMode == MeasureSpec.UNSPECIFIED) {
                // The local childSpacing shadows the field for the rest of onMeasure, while
                // getRowStartOffset still reads the field.
                0
            } else {
                childSpacing
            }
        // 均分时以minChildSpacing作为计算换行的间距
        val horizontalSpacing = if (childSpacing == CHILD_SPACING_FULL_ROW) {
            minChildSpacing.toFloat()
        } else {
            childSpacing.toFloat()
        }

        // 缓存变量
        val cacheExpandTag = findViewWithTag<View>(EXPAND_VIEW_TAG)
        // Collapsing applies when a shrink limit is set and the view is collapsed, or expanded
        // with enableShrinkView on. The expand view is only inserted if it exists and shrinkRows
        // is below expandRows.
        val isShrinkState = shrinkRows != Int.MAX_VALUE && (!expand || enableShrinkView)
        val hasExpandViewAndIsShrinkState =
            cacheExpandTag != null && isShrinkState && shrinkRows < expandRows
        val childCount = childCount
        // Row limit for this pass; rows beyond it are still recorded but add no height and are not
        // laid out.
        val checkLineRows = if (expand) expandRows else shrinkRows
        var cacheExpandTagSize: FastFlowLayoutChildSize? = null

        // 计算每行数据
        var currentLineWidth = 0
        // currentLineWidth adds each child's width plus one spacing after it, lineChildWidth adds
        // widths only for full-row spacing, and childViewHeightSum adds heights of rows within the
        // limit.
        var lineChildWidth = 0
        var childViewHeightSum = 0
        var lineChildCount = 0
        var index = 0
        var stopMeasure = false
        var getExpandTagSize = false
        var currentLineHeight = 0
        var maxLineWidth = 0
        // One index can be handled twice: when the expand view takes a child's slot, index is not
        // advanced and that child is processed again.
        while (index < childCount && !stopMeasure) {
            val child = getChildAt(index)

            //读到收起tag：已插入过、不需要显示或未超出收起行数时结束循环
            if (child == cacheExpandTag) {
                // The loop ends at the expand view once it was inserted, when no collapse applies,
                // or when collapsed with at most shrinkRows rows so far; later children are then
                // left out. Otherwise it is measured and placed like any other child.
                if (getExpandTagSize || !hasExpandViewAndIsShrinkState) {
                    break
                }
                if (shrinkRows == Int.MAX_VALUE || !expand && mChildIndexForRow.size <= shrinkRows) {
                    break
                }
            }

            //GONE的跳过
            if (child.visibility == GONE) {
                index++
                continue
            }

            // 收集子View的参数：width、height
            val childSize =
                measureChildSize(child, childViewHeightSum, widthMeasureSpec, heightMeasureSpec)
            // A null size only comes from a null child.
            if (childSize == null) {
                index++
                continue
            }
            var getWidth = childSize.width
            var getHeight = childSize.height
            // 本次加入行中的子view下标，插入收起tag时为tag的下标
            var actualIndex = index

            var newLineForFlow = false

            if (multiLine) {
                val rowCount = mHorizontalSpacingForRow.size
                var index0StartToLastLine = rowCount + 1
                // 倒数第二行放不下时换行，当前子view进入最后一行
                if (index != 0 &&
                    index0StartToLastLine == checkLineRows - 1 &&
                    currentLineWidth + getWidth >= childViewsWidthSum
                ) {
                    // On the row before the last allowed one, a child that does not fit (an exact
                    // fit counts too, since the test is >=) opens the last row early so the check
                    // below sees it. With checkLineRows 3 and one closed row, the open row is 2
                    // and an overflowing child makes it row 3.
                    index0StartToLastLine = rowCount + 2
                    newLineForFlow = true
                }
                // Runs only on the last allowed row while the expand view is still waiting to be
                // inserted.
                if (checkLineRows != Int.MAX_VALUE &&
                    index0StartToLastLine == checkLineRows &&
                    cacheExpandTag != null &&
                    !getExpandTagSize &&
                    hasExpandViewAndIsShrinkState
                ) {
                    // 最后一行需要给收起tag留出空间
                    val lineWidthBefore = if (newLineForFlow) 0 else currentLineWidth
                    // The expand view is measured once per pass and its size reused.
                    if (cacheExpandTagSize == null) {
                        cacheExpandTagSize = measureChildSize(
                            cacheExpandTag,
                            childViewHeightSum,
                            widthMeasureSpec,
                            heightMeasureSpec
                        )!!
                    }
                    val lineWidthWithChild = lineWidthBefore + getWidth
                    if (lineWidthWithChild + horizontalSpacing > childViewsWidthSum - cacheExpandTagSize.width) {
                        // When this is the last child before a trailing expand view (index
                        // childCount - 2) and it fits on its own, it is placed and measuring
                        // stops; the expand view then gets an empty layout.
                        if (index == childCount - 2 && lineWidthWithChild <= childViewsWidthSum) {
                            // 只剩最后一个子view且放得下，直接放入并结束
                            stopMeasure = true
                        } else if (!newLineForFlow) {
                            // 用收起tag替换当前子view
                            getWidth = cacheExpandTagSize.width
                            getHeight = cacheExpandTagSize.height
                            // actualIndex now differs from index, so index is not advanced and the
                            // displaced child is handled again on the next iteration, after the
                            // tag.
                            actualIndex = indexOfChild(cacheExpandTag)
                            getExpandTagSize = true
                        } else {
                            // A child opening the last row is kept but narrowed by the tag width
                            // plus one spacing; onLayout uses that width through mChildWidths.
                            getWidth =
                                (getWidth - cacheExpandTagSize.width - horizontalSpacing).toInt()
                        }
                    }
                } else {
                    // Off the last row, a child wraps once the line would reach the available
                    // width; the child at index 0 never wraps.
                    if (index != 0) {
                        newLineForFlow = currentLineWidth + getWidth >= childViewsWidthSum
                    }
                }
            }

            // Closing a row stores its spacing, height and content width without the trailing
            // spacing (two 100 px children with spacing 10 give 220 - 10 = 210), then starts the
            // next row with the current child.
            if (newLineForFlow) {
                // 保存数据
                mHorizontalSpacingForRow.add(
                    getSpacingBetween(
                        childSpacing,
                        childViewsWidthSum,
                        lineChildWidth,
                        lineChildCount
                    )
                )
                mHeightForRow.add(currentLineHeight)
                mWidthForRow.add(currentLineWidth - horizontalSpacing.toInt())
                // Only rows within the limit add height; after the add, the spacing list size is
                // the closed row's 1-based number.
                if (mHorizontalSpacingForRow.size <= checkLineRows) {
                    childViewHeightSum += currentLineHeight
                }

                maxLineWidth = Math.max(maxLineWidth, currentLineWidth - horizontalSpacing.toInt())

                // 换行之后需要重新设置数值
                currentLineWidth = horizontalSpacing.toInt() + getWidth
                currentLineHeight = getHeight
                lineChildWidth = getWidth
                lineChildCount = 1
            } else {
                // 不需要换行继续记录
                currentLineWidth += (getWidth + horizontalSpacing).toInt()
                currentLineHeight = Math.max(currentLineHeight, getHeight)
                lineChildWidth += getWidth
                lineChildCount++
            }

            // 每添加一个view的index到一行之中
            var lineWidths = mChildIndexForRow.getOrNull(mHeightForRow.size)
            // The open row's index list sits at position mHeightForRow.size, the number of closed
            // rows, and is created on first use.
            if (lineWidths != null) {
                lineWidths.add(actualIndex)
            } else {
                lineWidths = ArrayList()
                lineWidths.add(actualIndex)
                mChildIndexForRow.add(lineWidths)
            }

            // Stored width includes margins and any narrowing done above.
            mChildWidths[actualIndex] = getWidth
            // 插入收起tag时，当前子view下一轮重新处理
            if (actualIndex == index) {
                index++
            }
        }
        // 补充最后一行
        when (childSpacingForLastRow) {
            // The open row is closed here. Following the previous row reuses its spacing, or
            // computes one when this is the only row.
            CHILD_SPACING_FOR_LAST_ROW_FOLLOW_PREVIOUS -> {
                if (mHorizontalSpacingForRow.size >= 1) {
                    mHorizontalSpacingForRow.add(mHorizontalSpacingForRow[mHorizontalSpacingForRow.size - 1])
                } else {
                    mHorizontalSpacingForRow.add(
                        getSpacingBetween(
                            childSpacing,
                            childViewsWidthSum,
                            lineChildWidth,
                            lineChildCount
                        )
                    )
                }
            }

            // Uses childSpacing as adjusted above, which may still split the row's free width.
            CHILD_SPACING_FOR_LAST_ROW_MEANS_HAVE_MULTIPLE_LINE -> {
                mHorizontalSpacingForRow.add(
                    getSpacingBetween(
                        childSpacing,
                        childViewsWidthSum,
                        lineChildWidth,
                        lineChildCount
                    )
                )
            }

            else -> {
                // Any other value is a fixed spacing, or -65536 to split this row's free width.
                mHorizontalSpacingForRow.add(
                    getSpacingBetween(
                        childSpacingForLastRow,
                        childViewsWidthSum,
                        lineChildWidth,
                        lineChildCount
                    )
                )
            }
        }
        // This final row is always recorded, so at least one row exists even with no visible
        // children, at height 0.
        mHeightForRow.add(currentLineHeight)
        mWidthForRow.add(currentLineWidth - horizontalSpacing.toInt())
        if (mHorizontalSpacingForRow.size <= checkLineRows) {
            childViewHeightSum += currentLineHeight
        }
        maxLineWidth = Math.max(maxLineWidth, currentLineWidth - horizontalSpacing.toInt())

        // 计算宽度
        val width: Int
        // maxLineWidth covers every recorded row, including rows past the limit. Fixed spacing
        // wraps the content, capped by the parent unless unspecified; full-row spacing takes the
        // parent's width.
        if (childSpacing != CHILD_SPACING_FULL_ROW) {
            width = if (widthMode == MeasureSpec.UNSPECIFIED) {
                maxLineWidth + paddingLeft + paddingRight
            } else {
                Math.min(
                    maxLineWidth + paddingLeft + paddingRight,
                    measuredWidth
                )
            }
        } else {
            // 均分时宽度为父亲给出的宽度
            width = measuredWidth
        }
        // 计算高度：
        var newHeight = childViewHeightSum + paddingTop + paddingBottom
        // 实际显示的行数判断
        val actualLineCount = Math.min(mHorizontalSpacingForRow.size, checkLineRows)
        // Gaps are counted only between visible rows, and full row spacing is dropped when the
        // height is unspecified.
        val rowSpacing = if (rowSpacing == ROW_SPACING_FULL && heightMode == MeasureSpec.UNSPECIFIED) {
            0f
        } else {
            rowSpacing
        }
        // Full row spacing spreads leftover height by integer division: parent 400, content with
        // padding 250 and 4 rows give 150 / 3 = 50 per gap, and the view takes the whole parent
        // height.
        if (rowSpacing == ROW_SPACING_FULL) {
            // 均分高度的情况，高度补充满
            computedRowSpacing =
                if (actualLineCount > 1) ((measuredHeight - newHeight) / (actualLineCount - 1)).toFloat() else 0f
            newHeight = measuredHeight
        } else {
            // 每行间距按照定义的间距，高度基于Item累加
            computedRowSpacing = rowSpacing
            // Fixed spacing adds one gap per visible row after the first, capped by the parent
            // height unless unspecified.
            if (actualLineCount > 1) {
                newHeight = if (heightMode == MeasureSpec.UNSPECIFIED) {
                    (newHeight + rowSpacing * (actualLineCount - 1)).toInt()
                } else {
                    Math.min((newHeight + rowSpacing * (actualLineCount - 1)).toInt(), measuredHeight)
                }
            }
        }
        contentHeight = newHeight

        // EXACTLY specs take priority over the computed size.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) measuredWidth else width,
            if (heightMode == MeasureSpec.EXACTLY) measuredHeight else newHeight
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Without a refreshed measure pass children are not repositioned.
        if (!refreshView) {
            return
        }

        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        // A var because it becomes the running top of the current row.
        var paddingTop = paddingTop
        val paddingBottom = paddingBottom
        var originWidth = 0
        // In RTL rows start at the right edge inside padding and fill leftward.
        if (rtl) {
            originWidth = width - paddingRight
        } else {
            originWidth = paddingLeft
        }

        val verticalGravity =
            gravity and Gravity.VERTICAL_GRAVITY_MASK
        val horizontalGravity =
            gravity and Gravity.HORIZONTAL_GRAVITY_MASK

        // 验证layout是否设置了上、下对齐
        if (verticalGravity == Gravity.CENTER_VERTICAL) {
            // contentHeight already includes padding, so centring adds half the free height to the
            // top padding: view 500, content 300, padding 10 put the first row at 110.
            paddingTop =
                paddingTop + (b - t - contentHeight) / 2
        } else if (verticalGravity == Gravity.BOTTOM) {
            paddingTop += b - t - contentHeight
        }

        var startXPosition = originWidth
        // First row's alignment offset; in RTL it is subtracted, moving the row left from the
        // right edge.
        startXPosition += (if (rtl) -1 else 1) * getRowStartOffset(
            horizontalGravity,
            r - l,
            paddingLeft + paddingRight,
            0
        )

        //row的上、下对齐
        val rowVerticalGravity = rowVerticalGravity and Gravity.VERTICAL_GRAVITY_MASK
        val rows = mHeightForRow.size
        val viewsLayoutDone = ArrayList<Int>()
        // 只布局当前状态下允许显示的行数
        val finalRow = Math.min(rows, if (expand) expandRows else shrinkRows)
        for (currentRow in 0 until finalRow) {
            val rowHeight = mHeightForRow[currentRow]
            val finalChildSpacing = mHorizontalSpacingForRow[currentRow]
            val currentLineWidths = mChildIndexForRow.getOrNull(currentRow)

            if (currentLineWidths != null) {
                for (index in currentLineWidths) {
                    // Skips indexes that no longer match a child if children were removed after
                    // measuring.
                    if (index < childCount) {
                        val child = getChildAt(index)
                        if (child.visibility == GONE) continue
                        viewsLayoutDone.add(index)
                        val layoutParams = child.layoutParams

                        // 先记录当前的margin和实际宽高
                        var currentLeftMargin = 0
                        var currentRightMargin = 0
                        var currentBottomMargin = 0
                        var currentTopMargin = 0
                        if (layoutParams is MarginLayoutParams) {
                            currentLeftMargin = layoutParams.leftMargin
                            currentRightMargin = layoutParams.rightMargin
                            currentTopMargin = layoutParams.topMargin
                            currentBottomMargin = layoutParams.bottomMargin
                        }
                        // Lays the child out at its measure-time width minus margins, so narrowing
                        // from onMeasure applies; a missing entry falls back to measuredWidth.
                        val widthHeightType =
                            mChildWidths[index]?.minus(currentLeftMargin + currentRightMargin) ?: child.measuredWidth
                        val h = child.measuredHeight
                        var t = paddingTop + currentTopMargin
                        // Centre places the child within the row height minus its vertical
                        // margins, bottom puts its bottom margin on the row's bottom edge, and any
                        // other value leaves it at the row top plus its top margin.
                        when (rowVerticalGravity) {
                            Gravity.CENTER_VERTICAL -> {
                                var minus = rowHeight

                                t += (minus - currentTopMargin - currentBottomMargin - h) / 2
                            }

                            Gravity.BOTTOM -> t =
                                paddingTop + rowHeight - currentBottomMargin - h

                            Gravity.TOP -> {}
                        }
                        val b = t + h
                        if (rtl) { // 控件的水平坐标
                            // The child's right edge sits one right margin inside the running x,
                            // which then moves left past the child, both margins and the row
                            // spacing, truncated to Int.
                            val r = startXPosition - currentRightMargin
                            val l = r - widthHeightType
                            child.layout(l, t, r, b) // 布局child
                            // 下一个item的右顶点为当前的左顶点-水平margin-水平间距
                            startXPosition -=
                                (widthHeightType + finalChildSpacing + currentLeftMargin + currentRightMargin).toInt()
                        } else { // 控件的水平坐标
                            val l = startXPosition + currentLeftMargin
                            val r = l + widthHeightType
                            child.layout(l, t, r, b) // 布局child
                            startXPosition += (widthHeightType + // 下一个item的左顶点为当前的右顶点+水平margin+水平间距
                                    finalChildSpacing +
                                    currentLeftMargin +
                                    currentRightMargin).toInt()
                        }
                    }
                }
            }
            // Each row restarts at the start edge plus the next row's alignment offset, and the
            // row top advances by the row height plus computedRowSpacing, truncated.
            startXPosition =
                if (rtl) width - paddingRight else paddingLeft
            var startXPositionOffset = 0

            startXPositionOffset += getRowStartOffset(
                horizontalGravity,
                r - l,
                paddingLeft + paddingRight,
                currentRow + 1
            )

            startXPosition += (if (rtl) -1 else 1) * startXPositionOffset
            paddingTop += (rowHeight + computedRowSpacing).toInt()
        }
        val finalChildCount: Int = childCount
        // 未参与布局的子view布局为空区域
        for (index in 0 until finalChildCount) {
            // Visible children no row laid out get an empty rectangle at the origin so they take
            // no space; GONE children are left alone.
            if (!viewsLayoutDone.contains(index)) {
                val child = getChildAt(index)
                if (child.visibility == GONE) continue
                child.layout(0, 0, 0, 0)
            }
        }
    }

    /**
     * Shift of a row from its start edge: centre gives half the free width, right all of it,
     * anything else 0. The paddingLeft parameter receives both paddings summed: width 400,
     * paddings 20 and row 300 give 40 for centre and 80 for right. Returns 0 when the childSpacing
     * field is full-row and for rows with no recorded children.
     */
    fun getRowStartOffset(
        horizontalGravity: Int,
        width: Int,
        paddingLeft: Int,
        currentRow: Int
    ): Int {
        var startXPositionOffset = 0
        // 子view间距均分时不需要偏移
        if (childSpacing != CHILD_SPACING_FULL_ROW && currentRow < mWidthForRow.size &&
            currentRow < mChildIndexForRow.size &&
            mChildIndexForRow[currentRow].size > 0
        ) {
            when (horizontalGravity) {
                Gravity.CENTER_HORIZONTAL -> startXPositionOffset =
                    (width - paddingLeft - mWidthForRow[currentRow]) / 2

                Gravity.RIGHT -> startXPositionOffset =
                    width - paddingLeft - mWidthForRow[currentRow]
            }
        }
        return startXPositionOffset
    }

    /**
     * The spacing constants are read as raw integers by readSpacingAttr; EXPAND_VIEW_TAG is looked
     * up with findViewWithTag in onMeasure.
     */
    companion object {

        /**
         * 最后一行沿用childSpacing
         */
        const val CHILD_SPACING_FOR_LAST_ROW_MEANS_HAVE_MULTIPLE_LINE: Int = -65538

        /**
         * 最后一行沿用上一行的间距
         */
        const val CHILD_SPACING_FOR_LAST_ROW_FOLLOW_PREVIOUS: Int = -65537

        /**
         * [宽度]子view间距均分当前行剩余宽度
         */
        const val CHILD_SPACING_FULL_ROW: Int = -65536

        /**
         * [高度]平分全部高度
         */
        const val ROW_SPACING_FULL: Float = -65536f

        /**
         * 收起状态下展开按钮View的tag
         */
        const val EXPAND_VIEW_TAG: String = "EXPAND_VIEW_TAG"
    }
}
