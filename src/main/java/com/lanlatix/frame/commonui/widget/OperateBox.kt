/*
 * Builds a row or column of equally sized icon buttons from OperateItem values. Items are kept in
 * a list whose order matches the child views, and each item's ItemView is also stored by item id
 * for lookup and icon updates. addItem, addAfter and addBefore insert an item together with its
 * view and skip an item already present by equality. Each view forwards clicks to
 * itemClickListener with its item. removeItem and clearItems detach the items' extra views so the
 * same items can be added again.
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R

class OperateBox @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** 图标的大小 */
    @Px
    private var iconSize: Int = 0

    /** 显示 item 的宽度 */
    @Px
    private var itemWidth: Int = 0

    /** 显示 item 的高度 */
    @Px
    private var itemHeight: Int = 0

    /** 所有按钮 */
    private var items = ArrayList<OperateItem>()

    /** 所有按钮的对应的 view */
    private var itemViews = HashMap<Int, ItemView>()

    var itemClickListener: OnItemClickListener? = null

    init {
        // Orientation and sizes come from attributes; without attrs the box is horizontal and all
        // sizes are 0.
        var orientation: Int = HORIZONTAL
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.OperateBox)
            iconSize = array.getDimensionPixelSize(R.styleable.OperateBox_icon_size, iconSize)
            itemWidth = array.getDimensionPixelSize(R.styleable.OperateBox_item_width, itemWidth)
            itemHeight = array.getDimensionPixelSize(R.styleable.OperateBox_item_height, itemHeight)
            orientation = array.getInt(R.styleable.OperateBox_orientation, HORIZONTAL)
            array.recycle()
        }
        setOrientation(orientation)
    }

    fun indexOf(item: OperateItem): Int {
        // Matches by equals, so any item with the same four fields counts, not only the same
        // instance.
        return items.indexOfFirst { item == it }
    }

    fun addAfter(item:OperateItem, afterItem:OperateItem):OperateBox{
        val index = indexOf(afterItem)
        if (index == -1) return this
        // Example: afterItem at index 2 puts the new item at index 3, right after it.
        return addItem(item, index + 1)
    }

    fun addBefore(item: OperateItem, beforeItem: OperateItem): OperateBox {
        val index = indexOf(beforeItem)
        if(index == -1) return this
        return addItem(item, index)
    }

    fun addItem(item: OperateItem, index: Int = -1): OperateBox {
        // Items equal in all fields are skipped. An item with the same id but another icon is
        // still added, and the map then holds only the newer view for that id.
        if(items.contains(item)) return this
        // -1 appends; any other index must lie within 0..size, or ArrayList.add throws before any
        // view is made.
        if (index == -1) {
            items.add(item)
        } else {
            items.add(index, item)
        }
        val itemView = ItemView(context)
        itemView.layoutParams = LayoutParams(itemWidth, itemHeight)
        itemView.setOnClickListener {
            itemClickListener?.onItemClick(item)
        }

        // tag is read as a string resource id, and its text is set as the view tag.
        item.tag?.let { itemView.tag = ResourceUtil.getString(it) }

        // Using the same index keeps the child order in step with items; -1 appends here too.
        addView(itemView, index)
        itemView.bind(item)
        itemViews[item.id] = itemView
        return this
    }

    fun getItemView(id: Int): ItemView? {
        return itemViews[id]
    }

    fun clearItems(): OperateBox {
        items.clear()
        // Frees the items' own views (a badge), so the same item can be added again.
        itemViews.values.forEach { it.removeAllViews() }
        itemViews.clear()
        removeAllViews()
        return this
    }

    fun removeItem(item: OperateItem): OperateBox {
        if (!items.remove(item)) return this
        val itemView = itemViews.remove(item.id) ?: return this
        // Frees the item's own view, so the same item can be added again.
        itemView.removeAllViews()
        removeView(itemView)
        return this
    }

    fun updateItem(item: OperateItem): OperateBox {
        // Re-reads only iconResId; a changed extra view or tag is not applied.
        itemViews[item.id]?.updateIcon(item)
        return this
    }

    /**
     * Equality and the hash use all four fields; because iconResId is mutable, changing it on an
     * item changes which other items it equals.
     */
    class OperateItem @JvmOverloads constructor(
            val id: Int,
            @DrawableRes var iconResId: Int,
            val view: View? = null,
            val tag: Int? = null
    ) {
        override fun toString(): String {
            return "Item(id=$id, iconResId=$iconResId, view=$view, tag=$tag)"
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + iconResId
            result = 31 * result + (view?.hashCode() ?: 0)
            result = 31 * result + (tag?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OperateItem) return false
            if (id != other.id) return false
            if (iconResId != other.iconResId) return false
            if (view != other.view) return false
            if (tag != other.tag) return false
            return true
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: OperateItem)
    }

    inner class ItemView @JvmOverloads constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {

        private var iconView: ImageView? = null
        /**
         * Each call adds a new icon view; addItem calls it once per ItemView.
         */
        fun bind(item: OperateItem) {
            iconView = ImageView(context).also {
                it.layoutParams = FrameLayout.LayoutParams(this@OperateBox.iconSize,
                        this@OperateBox.iconSize).apply {
                    gravity = Gravity.CENTER
                }
                it.setImageResource(item.iconResId)
                addView(it)
            }
            // A view can have only one parent, so an item's view must be freed from an old
            // ItemView before the item is added again.
            item.view?.let {
                addView(it)
            }
        }

        fun updateIcon(item: OperateItem) {
            iconView?.setImageResource(item.iconResId)
        }
    }
}
