/*
 * Lays out its own children in two LinearLayoutCompat groups inside a ConstraintLayout. One group
 * is pinned to the start or top and the other to the end or bottom, so the groups spread apart
 * while the children in each group stay in a row or column. addView puts a child in the second
 * group when its id was registered through setGroup2Ids and in the first group otherwise, and
 * removeView routes by the same rule. setOrientationAndGravity rebuilds both groups' constraints
 * and every child's spacing margin, and indexOfChild reports one combined index across both
 * groups.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.children
import com.lanlatix.weparty.R

class SpreadLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 第一组布局容器
     */
    private lateinit var firstGroup: LinearLayoutCompat

    /**
     * 第二组布局容器
     */
    private lateinit var secondGroup: LinearLayoutCompat

    /**
     * group2的成员id
     */
    private val group2Ids = HashSet<Int>()

    /**
     * [LinearLayoutCompat.setOrientation]
     */
    private var orientation: Int? = null

    /**
     * 子view之间的间距
     */
    private var dividerSize: Int = 0

    /**
     * [LinearLayoutCompat.gravity]
     */
    private var gravity: Int? = null

    /**
     * The groups get their ids before they are added, so the addView override hands them to the
     * ConstraintLayout itself rather than routing them into a group. The constraints set here are
     * replaced when applyAttributes calls setOrientationAndGravity.
     */
    init {
        firstGroup = LinearLayoutCompat(context).apply { id = R.id.id_spread_linear_layout_group_1 }
        secondGroup = LinearLayoutCompat(context).apply { id = R.id.id_spread_linear_layout_group_2 }

        addView(
            firstGroup,
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
                endToEnd = PARENT_ID
            }
        )
        addView(
            secondGroup,
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
                endToEnd = PARENT_ID
            }
        )

        applyAttributes(context, attrs)
    }

    /**
     * dividerSize is read first because setOrientationAndGravity copies it into the group and
     * child margins. Without attributes the layout is vertical with START gravity.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.SpreadLinearLayout, 0, 0
        ).apply {
            dividerSize = getDimensionPixelSize(R.styleable.SpreadLinearLayout_dividerSize, 0)
            setOrientationAndGravity(
                getInt(R.styleable.SpreadLinearLayout_orientation, LinearLayout.VERTICAL),
                getInt(R.styleable.SpreadLinearLayout_android_gravity, Gravity.START),
            )
        }
    }

    /**
     * Returns false and changes nothing when both values match the stored ones. The stored fields
     * start as null, so the first call always applies. Gravity is matched by exact value, so a
     * combined flag value falls to the else branches and centres the groups on the cross axis. The
     * default START in horizontal mode, for example, gives verticalBias 0.5.
     */
    fun setOrientationAndGravity(orientation: Int, gravity: Int): Boolean {
        if (this.orientation == orientation /* 不是初始化 */ &&
            this.gravity == gravity
        ) {
            return false
        }
        this.orientation = orientation
        this.gravity = gravity

        firstGroup.orientation = orientation
        secondGroup.orientation = orientation
        firstGroup.gravity = gravity
        secondGroup.gravity = gravity

        if (orientation == LinearLayout.HORIZONTAL) {
            // 横线排列
            firstGroup.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                startToStart = PARENT_ID
                // The first group's end is chained to the second group's start with horizontalBias
                // 0. This keeps the first group at the start edge while the second is pinned to
                // the end, and the free space lies between them. marginEnd keeps at least
                // dividerSize between the groups.
                endToStart = R.id.id_spread_linear_layout_group_2
                horizontalBias = 0f
                marginEnd = dividerSize
                // Top and bottom are both constrained, so the bias places the group between them:
                // 0 at the top, 1 at the bottom and 0.5 centred.
                verticalBias = when (gravity) {
                    Gravity.TOP -> 0f
                    Gravity.BOTTOM -> 1f
                    Gravity.CENTER_VERTICAL -> 0.5f
                    else -> 0.5f
                }
            }
            secondGroup.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                endToEnd = PARENT_ID
                verticalBias = when (gravity) {
                    Gravity.TOP -> 0f
                    Gravity.BOTTOM -> 1f
                    Gravity.CENTER_VERTICAL -> 0.5f
                    else -> 0.5f
                }
            }
        } else {
            // 竖向排列
            firstGroup.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
                // This mirrors the horizontal case: the first group hugs the top with bottomMargin
                // as the gap, and the second group is pinned to the bottom.
                bottomToTop = R.id.id_spread_linear_layout_group_2
                verticalBias = 0f
                bottomMargin = dividerSize
                horizontalBias = when (gravity) {
                    Gravity.START -> 0f
                    Gravity.CENTER_HORIZONTAL -> 0.5f
                    Gravity.END -> 1f
                    else -> 0.5f
                }
            }
            secondGroup.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                bottomToBottom = PARENT_ID
                horizontalBias = when (gravity) {
                    Gravity.START -> 0f
                    Gravity.CENTER_HORIZONTAL -> 0.5f
                    Gravity.END -> 1f
                    else -> 0.5f
                }
            }
        }

        // The margin on the active axis is set and the other is zeroed, so switching orientation
        // leaves no stale gap. The cast holds because addView gives every grouped child this
        // class's LayoutParams.
        if (firstGroup.childCount > 0) {
            firstGroup.children.forEach {
                (it.layoutParams as LayoutParams).apply {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        marginEnd = dividerSize
                        bottomMargin = 0
                    } else {
                        marginEnd = 0
                        bottomMargin = dividerSize
                    }
                }.let(it::setLayoutParams)
            }
        }
        if (secondGroup.childCount > 0) {
            secondGroup.children.forEach {
                (it.layoutParams as LayoutParams).apply {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        marginEnd = dividerSize
                        bottomMargin = 0
                    } else {
                        marginEnd = 0
                        bottomMargin = dividerSize
                    }
                }.let(it::setLayoutParams)
            }
        }

        return true
    }

    /**
     * 将指定id的子view分配到第二组
     */
    fun setGroup2Ids(vararg ids: Int) {
        // Registration only affects later addView calls; children that are already placed are not
        // moved.
        group2Ids.addAll(ids.toTypedArray())
    }

    /**
     * Returning -1 hides the two group containers. Indices run through the first group and
     * continue into the second: with 3 children in the first group, the second group's child at
     * index 1 reports 4.
     */
    override fun indexOfChild(view: View?): Int {
        if (view == null) {
            return -1
        }
        if (view.id == R.id.id_spread_linear_layout_group_1 || view.id == R.id.id_spread_linear_layout_group_2) return -1

        firstGroup.indexOfChild(view).takeIf { it != -1 }?.also { return it }
        secondGroup.indexOfChild(view).takeIf { it != -1 }?.also { return it + firstGroup.childCount }

        return -1
    }

    /**
     * Only the groups' children are removed; the groups themselves stay attached so later addView
     * calls still have somewhere to go.
     */
    override fun removeAllViews() {
        firstGroup.removeAllViews()
        secondGroup.removeAllViews()
    }

    override fun removeView(view: View?) {
        if (view == null) {
            return
        }
        if (group2Ids.contains(view.id)) {
            secondGroup.removeView(view)
        } else {
            firstGroup.removeView(view)
        }
    }

    /**
     * Params that already have the nested LayoutParams type are reused and modified in place,
     * other params are converted, and null params become WRAP_CONTENT. Only the margin on the
     * current orientation's axis is set here.
     */
    override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (view == null) {
            return
        }
        if (view.id == R.id.id_spread_linear_layout_group_1 || view.id == R.id.id_spread_linear_layout_group_2) {
            super.addView(view, index, params)
        } else if (group2Ids.contains(view.id)) {
            // The combined index is shifted by the first group's size and clamped, where -1 means
            // append. With 2 children in the first group and 3 in the second, index 4 inserts at
            // 2, while the default -1 becomes -3 and is clamped back to -1.
            secondGroup.addView(
                view,
                // 第二组的索引排在第一组之后
                (index - firstGroup.childCount).coerceIn(-1, secondGroup.childCount),
                (params as? LayoutParams ?: params?.let { LayoutParams(it) } ?: LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        marginEnd = dividerSize
                    } else {
                        bottomMargin = dividerSize
                    }
                }
            )
        } else {
            // An index past the first group's end is clamped to its child count, so the view is
            // appended there rather than spilling into the second group.
            firstGroup.addView(
                view,
                index.coerceIn(-1, firstGroup.childCount),
                (params as? LayoutParams ?: params?.let { LayoutParams(it) } ?: LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        marginEnd = dividerSize
                    } else {
                        bottomMargin = dividerSize
                    }
                }
            )
        }
    }

    /**
     * Every child inside the groups carries this type.
     */
    class LayoutParams : LinearLayoutCompat.LayoutParams {

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        // Another layout's params keep their size and, where it has them, their margins.
        constructor(source: ViewGroup.LayoutParams) : super(source as? MarginLayoutParams ?: MarginLayoutParams(source))
    }
}
