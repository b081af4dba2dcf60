/*
 * A LinearLayout row or column of clickable icon cells. Each cell is backed by an Item in items
 * and is mapped by item id to its ItemView in itemViews. addItem, and addAfter and addBefore
 * through it, put the item into the list and its cell into the children at the same index.
 * removeItem and clear undo both the list and the map. After each addItem and each successful
 * removeItem the item count is passed to operateBoxSizeChangedLD. A click on a cell goes to
 * itemClickListener with that cell's Item.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class OperateBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Item is a data class, so contains, remove and indexOf match by value over all its fields,
     * while itemViews is keyed by id alone.
     */
    private var items = ArrayList<Item>()
    /**
     * One entry per id, so a later item with the same id replaces the earlier view entry.
     */
    private var itemViews = HashMap<Int, ItemView>()
    val operateBoxSizeChangedLD = MutableLiveData<Int>()
    var itemClickListener: OnItemClickListener? = null
    /**
     * These stay 0 unless set from attrs, and a 0 width or height gives a zero-size cell.
     */
    @Px
    private var iconSize = 0
    @Px
    private var itemWidth = 0
    @Px
    private var itemHeight = 0

    /**
     * An inner class, so bindItem can read the box's iconSize.
     */
    inner class ItemView
    @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {
        private var iconView: ImageView? = null

        // Creates a new icon ImageView of iconSize, centred in the cell, and then adds the item's
        // own view.
        fun bindItem(item: Item) {
            iconView = ImageView(context)
            val iconParams = FrameLayout.LayoutParams(iconSize, iconSize)
            iconParams.gravity = Gravity.CENTER
            iconView?.layoutParams = iconParams
            iconView?.setImageResource(item.iconResId)
            addView(iconView)
            // Added after the icon, so it draws on top of it.
            item.view?.let {
                addView(it)
            }
        }

        fun updateIcon(item: Item) {
            iconView?.setImageResource(item.iconResId)
        }
    }

    init {
        // HORIZONTAL is used when attrs is null or the attribute is missing.
        var orientation: Int = HORIZONTAL
        attrs?.run {
            val typedArray = context.obtainStyledAttributes(this, R.styleable.OperateBox)
            iconSize = typedArray.getDimensionPixelSize(R.styleable.OperateBox_icon_size, iconSize)
            itemWidth = typedArray.getDimensionPixelSize(R.styleable.OperateBox_item_width, itemWidth)
            itemHeight = typedArray.getDimensionPixelSize(R.styleable.OperateBox_item_height, itemHeight)
            orientation = typedArray.getInt(R.styleable.OperateBox_orientation, HORIZONTAL)
            typedArray.recycle()
        }
        setOrientation(orientation)
    }

    /**
     * A linear scan using equality. For example, items A, B, C and item B give 1, and an absent
     * item gives -1.
     */
    fun indexOf(item: Item): Int {
        var index = 0
        for (it in items) {
            if (it == item) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * Does nothing if afterItem is absent. Adding X after B in A, B, C inserts at index 2, giving
     * A, B, X, C.
     */
    fun addAfter(item: Item, afterItem: Item): OperateBox {
        val targetIndex = indexOf(afterItem)
        if (targetIndex == -1) return this
        addItem(item, targetIndex + 1)
        return this
    }

    fun addBefore(item: Item, beforeItem: Item): OperateBox {
        val targetIndex = indexOf(beforeItem)
        if (targetIndex == -1) return this
        addItem(item, targetIndex)
        return this
    }

    /**
     * @param index -1，不指定插入位置，否则指定插入位置，越界直接throw exception
     */
    fun addItem(item: Item, index: Int = -1): OperateBox {
        // An equal item already present is ignored, so adding twice leaves one cell.
        if (items.contains(item)) {
            return this
        }
        if (index == -1) {
            items.add(item)
        } else {
            // An index past the list size throws here, before any view is created.
            items.add(index, item)
        }
        operateBoxSizeChangedLD.OooOOOo(items.size)
        val itemView = ItemView(context)
        val itemParams = LinearLayout.LayoutParams(itemWidth, itemHeight)
        itemView.layoutParams = itemParams
        itemView.setOnClickListener {
            itemClickListener?.onItemClick(item)
        }
        // tag is a string resource id, and its resolved text becomes the cell's view tag.
        item.tag?.let {
            itemView.tag = ResourceHelper.getString(it)
        }

        // Uses the same index as in items, so with children added only through addItem the cell
        // position matches the item position.
        if (index == -1) {
            addView(itemView)
        } else {
            addView(itemView, index)
        }

        // Bound after the cell is added, with its layout params already set.
        itemView.bindItem(item)
        itemViews[item.id] = itemView
        return this
    }

    /**
     * Returns null for an id that was never added or was already removed.
     */
    fun getItemView(itemId: Int): ItemView? {
        return itemViews[itemId]
    }

    /**
     * Unlike addItem and removeItem, this does not pass a size to operateBoxSizeChangedLD.
     */
    fun clear(): OperateBox {
        items.clear()
        // Frees the items' own views, so the same item can be added again.
        itemViews.values.forEach { it.removeAllViews() }
        itemViews.clear()
        removeAllViews()
        return this
    }

    fun removeItem(item: Item): OperateBox {
        // Returns unchanged when no equal item is held.
        if (!items.remove(item)) {
            return this
        }
        operateBoxSizeChangedLD.OooOOOo(items.size)
        val iv = itemViews.remove(item.id) ?: return this
        // Frees the item's own view, so the same item can be added again.
        iv.removeAllViews()
        removeView(iv)
        return this
    }

    fun updateItem(item: Item): OperateBox {
        // Only the icon is refreshed, and changes to view or tag are not applied. An unknown id
        // does nothing.
        itemViews[item.id]?.updateIcon(item)
        return this
    }

    data class Item(
        val id: Int,
        @DrawableRes
        var iconResId: Int,
        var view: View? = null,                 // addOn
        @StringRes
        var tag: Int? = null,
    )

    /**
     * Declared as a fun interface so a lambda can be passed as the listener.
     */
    fun interface OnItemClickListener {
        fun onItemClick(item: Item)
    }
}
