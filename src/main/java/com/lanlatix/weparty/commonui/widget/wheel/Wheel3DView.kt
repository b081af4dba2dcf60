/*
 * Shows up to five text entries centred on currentIndex, the middle one black and the two above
 * and below grey, in a view five rows tall. A vertical drag changes the index by whole row heights
 * through setCurrentIndex. That method clamps the index, ignores changes that leave it the same,
 * and then tells the listener the old and new index. setEntries replaces the list and resets the
 * index to 0 only when the index falls past the new end.
 */
package com.lanlatix.weparty.commonui.widget.wheel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A wheel of text entries: the current entry in the middle with its neighbours above and below;
 * dragging up or down moves the current index and tells the listener.
 */
class Wheel3DView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnWheelChangedListener {
        fun onChanged(view: Wheel3DView, oldIndex: Int, newIndex: Int)
    }

    private val entries = mutableListOf<CharSequence>()
    private var listener: OnWheelChangedListener? = null
    private var itemWidth = 0
    /**
     * Row height is 40 dp in pixels; measuring, drawing and drag steps all use it.
     */
    private val itemHeight = (40 * resources.displayMetrics.density).toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 16 * resources.displayMetrics.scaledDensity
    }
    private var downY = 0f

    var currentIndex = 0
        private set

    fun setEntries(list: Collection<CharSequence>) {
        entries.clear()
        entries.addAll(list)
        if (currentIndex >= entries.size) currentIndex = 0
        requestLayout()
        invalidate()
    }

    fun setOnWheelChangedListener(l: OnWheelChangedListener?) {
        listener = l
    }

    fun setItemWidth(width: Int) {
        itemWidth = width
        requestLayout()
    }

    @JvmOverloads
    fun setCurrentIndex(index: Int, animate: Boolean = false) {
        // With no entries the index stays as it is and the listener is not called.
        if (entries.isEmpty()) return
        val newIndex = index.coerceIn(0, entries.size - 1)
        // Clamping first means a drag past either end stops at the first or last entry without
        // repeated callbacks.
        if (newIndex == currentIndex) return
        val old = currentIndex
        currentIndex = newIndex
        invalidate()
        listener?.onChanged(this, old, newIndex)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An item width set through setItemWidth wins over the parent's spec. The height asks for
        // five rows (200 px at 40 px rows), and resolveSize keeps both sizes within the parent's
        // limits.
        val w = if (itemWidth > 0) itemWidth else getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(itemHeight * 5, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        for (offset in -2..2) {
            // Offsets before 0 or past the end are skipped, so near either end fewer than five
            // rows are drawn.
            val text = entries.getOrNull(currentIndex + offset) ?: continue
            paint.color = if (offset == 0) Color.BLACK else Color.GRAY
            // Subtracting half of descent plus ascent moves the baseline so the text sits centred
            // on the row's centre line.
            val y = centerY + offset * itemHeight - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(text, 0, text.length, width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_MOVE -> {
                // A finger moving up makes steps positive and moves to later entries. toInt
                // truncates, so a 70 px drag at 40 px rows is one step.
                val steps = ((downY - event.y) / itemHeight).toInt()
                if (steps != 0) {
                    setCurrentIndex(currentIndex + steps)
                    // Restarting from the current y drops the remainder, 30 px in that example.
                    downY = event.y
                }
            }
        }
        // Returning true for every event keeps the gesture's later MOVE events coming to this
        // view.
        return true
    }
}
