/*
 * Shows list items in a ViewFlipper that reuses two child views: before each child switch,
 * showItem binds the next item into the child about to appear. currentIndex is the data position
 * shared by showItem and the jump method, and it wraps at both ends of the list.
 */
package com.lanlatix.weparty.commonui.flipper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper
import com.lanlatix.weparty.R

class MarqueeFlipperView(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    abstract class FlipperAdapter<T>(val items: List<T>) {
        abstract fun createView(item: T?): View
        abstract fun bindView(view: View, position: Int, item: T)
    }

    private var adapter: FlipperAdapter<*>? = null

    var currentIndex = 0
        private set

    var onShowListener: ((View, Int) -> Unit)? = null

    /**
     * Only 1 installs animations; other values keep the previous ones.
     */
    var orientation: Int = 1
        set(value) {
            field = value
            if (orientation == 1) {
                setInAnimation(context, R.anim.flip_anim_in)
                setOutAnimation(context, R.anim.flip_anim_out)
            }
        }

    init {
        setFlipInterval(3000)
        orientation = 1
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch (e: IllegalArgumentException) {
            // Detaching can fail while flipping; stop instead of crashing
            stopFlipping()
        }
    }

    fun <T> setAdapter(adapter: FlipperAdapter<T>) {
        this.adapter = adapter
        // Only the first adapter creates the two children; later adapters rebind them.
        if (childCount == 0) {
            addView(adapter.createView(null))
            addView(adapter.createView(null))
        }
    }

    override fun setDisplayedChild(indexChild: Int) {
        // Binding runs before the switch, so the child already shows its item when it appears.
        adapter?.also {
            showItem(indexChild, it)
        }

        super.setDisplayedChild(indexChild)
    }

    /**
     * indexChild is a data position; passing displayedChild gives showItem a zero offset, so the
     * current child is re-bound in place.
     */
    fun setDisplayedChild(indexChild: Int, shouldIgnore: Boolean) {
        if (!shouldIgnore) {
            val inAni = inAnimation
            val outAni = outAnimation
            inAnimation = null
            outAnimation = null
            val runnable = Runnable {
                inAnimation = inAni
                outAnimation = outAni
            }
            postDelayed(runnable, 380L)
        }
        currentIndex = indexChild
        setDisplayedChild(displayedChild)
    }

    /**
     * Binds the item at the next data position to the child view that is about to be shown.
     */
    fun <T> showItem(targetStatus: Int, adapter: FlipperAdapter<T>) {
        // With two children, 2 wraps to 0 and -1 to 1; e.g. showNext from child 1 asks for 2.
        val tmp = when {
            targetStatus >= 2 -> {
                0
            }
            targetStatus < 0 -> {
                1
            }
            else -> targetStatus
        }

        val viewIndex: Int = tmp
        // Worked example: currentIndex 4 with 5 items, moving from child 1 to 2, gives 5, which
        // wraps to 0; going back from index 0 gives -1, which wraps to 4.
        val dataPosition = currentIndex + (targetStatus - displayedChild)
        currentIndex = when {
            dataPosition < adapter.items.size -> {
                if (dataPosition < 0) {
                    adapter.items.size - 1
                } else {
                    dataPosition
                }
            }
            else -> {
                0
            }
        }

        // An empty list leaves currentIndex 0 and skips binding.
        if (viewIndex < childCount) {
            if (currentIndex < adapter.items.size) {
                val changedView = getChildAt(viewIndex)
                val data = adapter.items[currentIndex]
                adapter.bindView(changedView, currentIndex, data)
                onShowListener?.invoke(changedView, currentIndex)
            }
        }
    }
}
