/*
 * Lays out one inflated view per tag in rows that wrap when the next view would pass the padded
 * edge, mirrored for right-to-left layouts, and tracks which tags are selected. setTags rebuilds
 * the tag list, the id-to-view map and the child views together, so the child at position i is the
 * view for tags[i]. Click handlers change selection according to the choice type read from
 * attributes and report the selected tags to the listener. onMeasure and onLayout walk the
 * children in the same order with the same gaps, and singleLine stops both at the first child that
 * does not fit.
 */
package com.lanlatix.frame.commonui.widget.tags

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.ScreenUtil
import mathutil.MathUtils
import tagselect.SelectTagsListener

class TagsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * 标签集合
     */
    private val tags: MutableList<Tag> = ArrayList()

    /**
     * 标签的高度
     */
    private var itemHeight: Int = ScreenUtil.dpToPx(28f)

    /**
     * 每个标签之间的水平间隔
     */
    private var itemHInterval: Int = ScreenUtil.dpToPx(10f)

    /**
     * 每个标签之间的垂直间隔
     */
    private var itemVInterval: Int = ScreenUtil.dpToPx(16f)

    /**
     * 标签的背景 resId
     */
    private var itemBackground: Int = R.drawable.common_tags_layout_item_bg

    /**
     * 标签的文字颜色
     */
    private var itemTextColor: ColorStateList = ResourceUtil.getColorStateList(R.color.color_222222)

    /**
     * 选择标签的监听
     */
    var selectTagsListener: SelectTagsListener? = null

    /**
     * 是否只有一行，超过隐藏剩余
     */
    var singleLine = false

    /**
     * 标签是否可以被选择
     */
    var canSelect = true

    /**
     * 选择类型
     */
    private var choiceType = ChoiceType.MULTIPLE

    /**
     * 标签 id 对应的视图
     */
    private val tagViews = HashMap<Long, View>()

    /**
     * 每个标签最小的宽度
     */
    private var itemMinWidth: Int = 0

    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.TagsLayout)

            itemHeight = typedArray.getDimensionPixelSize(
                R.styleable.TagsLayout_item_height,
                itemHeight
            )
            itemMinWidth =
                typedArray.getDimensionPixelSize(R.styleable.TagsLayout_item_min_width, itemMinWidth)
            itemHInterval = typedArray.getDimensionPixelSize(
                R.styleable.TagsLayout_item_h_interval,
                itemHInterval
            )
            itemVInterval = typedArray.getDimensionPixelSize(
                R.styleable.TagsLayout_item_v_interval,
                itemVInterval
            )
            itemBackground =
                typedArray.getResourceId(R.styleable.TagsLayout_item_background, itemBackground)
            itemTextColor = typedArray.getColorStateList(
                R.styleable.TagsLayout_item_text_color
            ) ?: itemTextColor
            // The attribute defaults to 1, multiple choice; 0 and 2 map to the single modes and
            // any other value falls back to multiple.
            choiceType = when (typedArray.getInt(
                R.styleable.TagsLayout_choice_type,
                choiceType
            )) {
                0 -> ChoiceType.SINGLE_CANCELABLE
                2 -> ChoiceType.SINGLE_UNCANCELABLE
                else -> ChoiceType.MULTIPLE
            }

            typedArray.recycle()
        }
    }

    /**
     * 标签的点击
     */
    private fun onTagClicked(tag: Tag, view: View, tags: List<Tag>, index: Int, view1: View) {
        // Each mode updates the Tag flag and the matching view's selected state together; only the
        // canSelect guard in multiple mode returns without notifying the listener.
        when (choiceType) {
            ChoiceType.SINGLE_CANCELABLE -> {
                // A second tap on the selected tag clears it and leaves no tag selected.
                if (tag.selected) {
                    tag.selected = false
                    view.isSelected = tag.selected
                } else {
                    // Selecting a tag clears all others by position through getChildAt, which
                    // depends on setTags having added views in tag order; clicking index 2 of four
                    // tags leaves only tags[2] selected.
                    for ((idx, t) in tags.withIndex()) {
                        t.selected = idx == index
                        getChildAt(idx).isSelected = t.selected
                    }
                }
                selectTagsListener?.onSelectTagsChanged(getAllSelectTags())
            }
            ChoiceType.SINGLE_UNCANCELABLE -> {
                if (tag.selected) {
                    // Tapping the already selected tag keeps it selected and only sends the
                    // unchanged list again, so this mode cannot end up with no selection once one
                    // is made.
                    return selectTagsListener?.onSelectTagsChanged(getAllSelectTags()) ?: Unit
                }
                for ((idx, t) in tags.withIndex()) {
                    t.selected = idx == index
                    getChildAt(idx).isSelected = t.selected
                }
                selectTagsListener?.onSelectTagsChanged(getAllSelectTags())
            }
            else -> {
                // 多选
                if (!tag.selected && !canSelect) return
                tag.selected = !tag.selected
                view.isSelected = tag.selected

                selectTagsListener?.onSelectTagsChanged(getAllSelectTags())
            }
        }
    }

    /**
     * 刷新标签视图
     */
    fun updateTagView(tag: Tag) {
        // Ids not in the last setTags call are ignored, and with duplicate ids the map holds only
        // the view created last. Selection state and text color are not touched here.
        val tagView = tagViews[tag.id] ?: return
        val ivIcon = tagView.findViewById<NetworkImageView>(R.id.icon)
        if (tag.icon.isEmpty()) {
            ivIcon.visibility = View.GONE
        } else {
            ivIcon.visibility = View.VISIBLE
            ivIcon.setImageUrl(tag.icon)
        }

        val tvText = tagView.findViewById<TextView>(R.id.text)
        if (tag.text.isEmpty()) {
            tvText.visibility = View.GONE
        } else {
            tvText.visibility = View.VISIBLE
            tvText.text = tag.text
        }
    }

    /**
     * 获取已选中的标签
     */
    fun getAllSelectTags(): List<Tag> {
        // The list is new and in tag order, but it holds the same Tag instances as this view.
        val tags = mutableListOf<Tag>()
        for (tag in this.tags) {
            if (tag.selected) {
                tags.add(tag)
            }
        }
        return tags
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // In right-to-left, rows fill from the right edge inward with the same wrap rule mirrored.
        val isRTL = layoutDirection == View.LAYOUT_DIRECTION_RTL

        val width = r - l
        val childCount = childCount

        var vLeft = paddingStart
        // Rows start at 0, so top padding is not applied; vHeightSum holds the tallest child of
        // the current row.
        var vTop = 0
        var vHeightSum = 0

        val hInterval = itemHInterval
        val vInterval = itemVInterval

        var x = if (isRTL) {
            width - paddingStart
        } else {
            vLeft
        }

        for (i in 0 until childCount) {

            val child = getChildAt(i)

            val childRight: Int
            val childLeft: Int
            if (isRTL) {
                // Wraps when the child would cross into the left-side padding.
                if (x - child.measuredWidth - paddingEnd < 0) {
                    if (singleLine) {
                        // Children after the first overflow get no layout call in single-line
                        // mode.
                        break
                    }
                    vTop += vHeightSum + vInterval
                    x = width - paddingStart
                    vHeightSum = 0
                }

                childRight = x
                childLeft = x - child.measuredWidth

                val childTop: Int = vTop
                val childBottom: Int = childTop + child.measuredHeight

                child.layout(childLeft, childTop, childRight, childBottom)

                x = childLeft - hInterval

            } else {
                // With width 320, 10 px padding on each side, children 100 wide and a gap of 10,
                // lefts fall at 10 and 120. For the third child 230 + 100 + 10 = 340 exceeds 320,
                // so it starts a new row at 10.
                if (width < x + child.measuredWidth + paddingEnd) {
                    if (singleLine) {
                        break
                    }
                    vTop += vHeightSum + vInterval
                    x = vLeft
                    vHeightSum = 0
                }

                childLeft = x
                childRight = x + child.measuredWidth
                val childTop: Int = vTop
                val childBottom: Int = childTop + child.measuredHeight

                child.layout(childLeft, childTop, childRight, childBottom)

                x = childRight + hInterval

            }

            vHeightSum = MathUtils.max(vHeightSum, child.measuredHeight)

        }
    }

    /**
     * The measured width is the widest row plus the horizontal padding and the height is the row
     * heights plus the gaps between them. The measure mode is not used. Example: maxWidth 300, children 100 wide, gap 10:
     * 100+10+100 = 210 fits, and the third child would reach 320, so it wraps.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount

        var selfWidth = 0
        var selfHeight = 0
        var columnWidth = 0
        var rowHeight = 0
        var first = true

        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            if (first) {
                first = false
            } else {
                // The gap is added before the fit check, so the check counts the gap in front of
                // this child; after a wrap the reset leaves the new row's first child without one.
                columnWidth += itemHInterval
            }

            if (columnWidth + child.measuredWidth > maxWidth) {
                // Stops at the first child that does not fit, so the size covers only the children
                // before it.
                if (singleLine) {
                    break
                }
                selfWidth = MathUtils.max(selfWidth, columnWidth)
                selfHeight += rowHeight + itemVInterval

                columnWidth = 0
                rowHeight = 0
                first = false
            }

            rowHeight = MathUtils.max(rowHeight, child.measuredHeight)

            columnWidth += child.measuredWidth

        }
        // Adds the last row, which the loop never closes itself.
        selfHeight += rowHeight

        selfWidth = MathUtils.max(selfWidth, columnWidth)

        setMeasuredDimension(selfWidth + paddingStart + paddingEnd, selfHeight)

    }

    /**
     * 设置标签集合
     */
    fun setTags(tags: List<Tag>) {
        // The caller's list is copied, but the Tag objects are shared, so clicks also flip
        // selected on the caller's instances.
        this.tags.clear()
        this.tags.addAll(tags)
        tagViews.clear()
        removeAllViews()
        this.tags.forEachIndexed { index, tag ->
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_tag_item, this, false)
            view.minimumWidth = itemMinWidth
            view.layoutParams.height = itemHeight

            tagViews[tag.id] = view
            val ivIcon = view.findViewById<NetworkImageView>(R.id.icon)
            if (tag.icon.isEmpty()) {
                ivIcon.visibility = View.GONE
            } else {
                ivIcon.visibility = View.VISIBLE
                ivIcon.setImageUrl(tag.icon)
            }
            view.findViewById<TextView>(R.id.text).run {
                if (tag.text.isEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = tag.text
                }
                setTextColor(itemTextColor)
            }
            view.setBackgroundResource(itemBackground)
            view.isSelected = tag.selected
            // The captured index stays valid because setTags removes every view before building
            // new ones.
            view.setOnClickListener {
                onTagClicked(tag, view, this.tags, index, it)
            }
            addView(view)
        }
    }

    /**
     * 标签
     */
    class Tag(

        val id: Long, // 标签的唯一id

        var icon: String,

        var text: String,

        var selected: Boolean = false // 是否被选中
    ) {
        /**
         * Equality includes text, icon and the mutable selected flag, so a tag compares unequal
         * and hashes differently after a click toggles it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Tag) return false

            if (id != other.id) return false
            if (icon != other.icon) return false
            if (text != other.text) return false
            if (selected != other.selected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + if (selected) 1 else 0
            return result
        }


        override fun toString(): String {
            return "Tag(id=$id, icon=$icon, text=$text, select=$selected)"
        }

    }

    /**
     * 选择类型
     */
    private object ChoiceType {

        /**
         * Plain Int codes that match the choice_type attribute values as mapped in init, which is
         * why choiceType is stored as an Int.
         */
        const val SINGLE_CANCELABLE = 0

        const val MULTIPLE = 1

        const val SINGLE_UNCANCELABLE = 2
    }
}
