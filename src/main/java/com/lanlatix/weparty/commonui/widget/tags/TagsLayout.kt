/*
 * A ViewGroup that shows Tag items as inflated chips that flow left to right, or right to left in
 * RTL, and wrap into rows. setTags rebuilds everything: it copies the list, inflates one item view
 * per tag, caches it in itemViews by id, and attaches a click handler whose behavior depends on
 * choiceType. onMeasure and onLayout wrap at the same point, using itemHInterval between chips and
 * itemVInterval between rows, and singleLine stops at the first chip that does not fit. Selection
 * lives on the Tag objects and is copied to each child's isSelected.
 */
package com.lanlatix.weparty.commonui.widget.tags

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R

import kotlin.math.max

class TagsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        const val CHOICE_TYPE_MULTI = 1
        const val CHOICE_TYPE_NONE = 0
        const val CHOICE_TYPE_RADIO = 2
    }

    // 单行.
    var singleLine: Boolean = false

    // 可选择的监听
    var selectTagsListener: SelectTagsListener? = null

    /**
     * Equality and the hash cover all four fields, including the mutable selected flag. Two tags
     * with the same id but different selection are therefore unequal, and a tag's hash changes
     * when it is toggled.
     */
    class Tag(
        val id: Long,
        var icon: String,
        var text: String,
        var selected: Boolean = false,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Tag) return false
            if (id != other.id) return false
            if (icon != other.icon) return false
            if (text != other.text) return false
            return selected == other.selected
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

    // 标签列表.
    val tags = mutableListOf<Tag>()

    // 标签高度.
    var itemHeight = ScreenUtil.dpToPx(28f)

    // 标签的最小宽度.
    private var itemMinWidth = 0

    // 标签之间的横向间隔.
    var itemHInterval = ScreenUtil.dpToPx(10f)

    // 标签之间的纵向间隔.
    var itemVInterval = ScreenUtil.dpToPx(16f)

    // Item 背景.
    @DrawableRes
    var itemBackground = R.drawable.common_tags_layout_item_bg

    // Item 文字颜色.
    var itemTextColor = ResourceHelper.getCompatColorStateList(R.color.color_222222)

    // Item 可否被选中， 仅在多选情况下有用.
    var canSelect = true

    // 选择方式，在被点击时生效.
    var choiceType = CHOICE_TYPE_MULTI

    /**
     * 标签Item View 缓存 [Tag.id] -> `ItemView`.
     */
    private val itemViews = HashMap<Long, View>()

    /**
     * Attributes are read only when the layout is inflated from XML. Each one falls back to the
     * field's current value.
     */
    init {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.TagsLayout)
            itemHeight =
                typeArray.getDimensionPixelSize(R.styleable.TagsLayout_item_height, itemHeight)
            itemMinWidth =
                typeArray.getDimensionPixelSize(R.styleable.TagsLayout_item_min_width, itemMinWidth)
            itemHInterval = typeArray.getDimensionPixelSize(
                R.styleable.TagsLayout_item_h_interval, itemHInterval
            )
            itemVInterval = typeArray.getDimensionPixelSize(
                R.styleable.TagsLayout_item_v_interval, itemVInterval
            )
            itemBackground =
                typeArray.getResourceId(R.styleable.TagsLayout_item_background, itemBackground)

            // getColorStateList returns null when the attribute is absent, and the default color
            // is then kept.
            itemTextColor = typeArray.getColorStateList(R.styleable.TagsLayout_item_text_color)
                ?: itemTextColor

            // 未知取值按多选处理.
            choiceType = when (typeArray.getInt(R.styleable.TagsLayout_choice_type, choiceType)) {
                CHOICE_TYPE_NONE -> CHOICE_TYPE_NONE
                CHOICE_TYPE_RADIO -> CHOICE_TYPE_RADIO
                else -> CHOICE_TYPE_MULTI
            }
            typeArray.recycle()
        }
    }

    /**
     * Returns the selected tags in list order as a new list, which is empty when nothing is
     * selected.
     */
    fun getAllSelectTags(): List<Tag> {
        val selectedTags = mutableListOf<Tag>()
        tags.forEach {
            if (it.selected) {
                selectedTags.add(it)
            }
        }
        return selectedTags
    }

    /**
     * Refreshes the icon and text of an existing chip from the tag and leaves selection and text
     * color alone. It does nothing when no view is cached for tag.id.
     */
    fun updateTagView(tag: Tag) {
        val view = itemViews[tag.id] ?: return
        // icon.
        val icon = view.findViewById<NetworkImageView>(R.id.icon)
        if (tag.icon.isEmpty()) {
            icon.isVisible = false
        } else {
            icon.isVisible = true
            // 设置icon.
            icon.setImageUrl(tag.icon)
        }
        // text.
        val text = view.findViewById<TextView>(R.id.text)
        // 文字显示.
        if (tag.text.isEmpty()) {
            text.isVisible = false
        } else {
            text.isVisible = true
            text.text = tag.text
        }
    }

    /**
     * Children flow into rows. The measured size is the widest row plus horizontal padding, and
     * the row heights plus vertical gaps, without vertical padding and whatever the spec mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = childCount

        // 总宽度.
        val totalWidth =
            MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
        // 总高度.
        var totalHeight = 0
        // 各行最大高度.
        var maxHeight = 0

        var width = 0

        // 最大宽度.
        var maxWidth = 0

        // 当前是否为一行的开始.
        var isFirstOfLine = true
        for (i in 0 until count) {
            val child = getChildAt(i)
            // Children are measured with the layout's own specs, and the specs are not reduced for
            // the interval.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            // The gap is added before each child except the first in a row. Two 100px chips with a
            // 10px gap therefore make a 210px row.
            if (isFirstOfLine) {
                isFirstOfLine = false
            } else {
                // 加上item之间的间隔.
                width += itemHInterval
            }
            // 加上新的宽度后 如果超过了父容器的边界
            if (width + child.measuredWidth > totalWidth) {
                // In single-line mode, measuring stops at the first chip that overflows, and later
                // chips add no width or height.
                if (singleLine) {
                    break
                }

                // 保存各行最大宽度.
                maxWidth = max(maxWidth, width)

                // 加上各行最大的高度.
                totalHeight += itemVInterval
                totalHeight += maxHeight

                isFirstOfLine = false

                // IMPORTANT : Here need to reset the values
                width = 0

                // IMPORTANT : Here need to reset the values
                maxHeight = 0
            }
            maxHeight = max(maxHeight, child.measuredHeight)
            width += child.measuredWidth
        }

        // 加上最后一行的数据.
        val height = totalHeight + maxHeight

        //直接保存宽度和高度.
        setMeasuredDimension(max(maxWidth, width) + paddingStart + paddingEnd, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

        val viewWidth = r - l

        val count = childCount

        val horizontalGap = itemHInterval
        val verticalGap = itemVInterval

        // In RTL, x moves leftward from the right edge minus paddingStart; in LTR it starts at
        // paddingStart. Top padding is not added to y.
        var x = if (isRtl) viewWidth - paddingStart else paddingStart
        var y = 0

        var maxHeight = 0

        for (i in 0 until count) {
            val child = getChildAt(i)

            if (isRtl) {
                // If this View can not fit in current row
                if (x - child.measuredWidth - paddingEnd < 0) {
                    if (singleLine) {
                        // The remaining children get no layout call in this pass.
                        return
                    }

                    x = viewWidth - paddingStart
                    // The next row starts below the tallest chip of the row just finished, plus
                    // the vertical gap.
                    y += verticalGap + maxHeight
                    maxHeight = 0
                }

                x -= child.measuredWidth
                child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)

                // The gap is subtracted after placing, so the next chip's right edge sits one gap
                // to the left.
                x -= horizontalGap
            } else {
                // Check if this view can fit in current row
                if (x + child.measuredWidth + paddingEnd > viewWidth) {
                    if (singleLine) {
                        return
                    }

                    x = paddingStart
                    y += verticalGap + maxHeight
                    maxHeight = 0
                }

                child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)

                x += child.measuredWidth + horizontalGap
            }

            // This tracks the tallest chip in the current row for the next wrap and is reset to 0
            // when a row wraps.
            maxHeight = max(maxHeight, child.measuredHeight)
        }
    }

    /**
     * update tags
     */
    fun setTags(tags: List<Tag>) {
        // All old views and the id cache are dropped before the new chips are inflated, so nothing
        // from an earlier list is reused.
        this.tags.clear()
        this.tags.addAll(tags)
        itemViews.clear()
        removeAllViews()
        this.tags.forEachIndexed { index, tag ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.layout_tag_item, this, false)
            itemView.minimumWidth = itemMinWidth
            itemView.layoutParams.height = itemHeight
            // If two tags share an id, the later view replaces the earlier one in the cache, and
            // updateTagView reaches only that later view.
            itemViews[tag.id] = itemView
            // icon.
            val icon = itemView.findViewById<NetworkImageView>(R.id.icon)
            if (tag.icon.isEmpty()) {
                icon.isVisible = false
            } else {
                icon.isVisible = true
                // 设置icon.
                icon.setImageUrl(tag.icon)
            }
            // text.
            val text = itemView.findViewById<TextView>(R.id.text)
            // 文字显示.
            if (tag.text.isEmpty()) {
                text.isVisible = false
            } else {
                text.isVisible = true
                text.text = tag.text
            }
            // 设置颜色.
            text.setTextColor(itemTextColor)

            itemView.setBackgroundResource(itemBackground)
            itemView.isSelected = tag.selected
            // The handler uses index with getChildAt. This relies on the children being exactly
            // these chips, added in list order after removeAllViews.
            itemView.setOnClickListener {
                when (choiceType) {
                    // Works as single choice that can be cleared. With A, B and C where B is
                    // selected, clicking B leaves nothing selected, and clicking C then selects
                    // only C.
                    CHOICE_TYPE_NONE -> {
                        if (tag.selected) {
                            tag.selected = false
                            itemView.isSelected = tag.selected
                        } else {
                            this.tags.forEachIndexed { i, t ->
                                t.selected = i == index
                                getChildAt(i).isSelected = t.selected
                            }
                        }
                        selectTagsListener?.onTagsSelected(getAllSelectTags())
                    }

                    // Clicking the already selected chip keeps it selected and reports the
                    // selection again. Any other click selects only the clicked chip.
                    CHOICE_TYPE_RADIO -> {
                        if (tag.selected) {
                            selectTagsListener?.onTagsSelected(getAllSelectTags())
                            return@setOnClickListener
                        }
                        this.tags.forEachIndexed { i, t ->
                            t.selected = i == index
                            getChildAt(i).isSelected = t.selected
                        }
                        selectTagsListener?.onTagsSelected(getAllSelectTags())
                    }

                    else -> {
                        // Multi choice toggles the clicked chip. When canSelect is false, new
                        // selections are blocked without a callback, but selected chips can still
                        // be cleared.
                        if (!tag.selected && !canSelect) return@setOnClickListener
                        tag.selected = !tag.selected
                        itemView.isSelected = tag.selected
                        selectTagsListener?.onTagsSelected(getAllSelectTags())
                    }
                }
            }
            addView(itemView)
        }
    }
}
