/*
 * Makes a ConstraintLayout draggable inside a rectangle it is given, and can persist its position
 * in SharedPreferences under a key taken from attributes or setDragLocationKey. Once
 * setAvailableArea is called and a layout has finished, a pool thread reads the saved "x_y" string
 * and posts it to UiHandler on the main looper. UiHandler clamps the view into the area through
 * fixLocation and then makes it visible. Dragging changes the position directly, and endDrag
 * writes the new position back on the pool thread. lastX and lastY are shared by restore and save
 * so that an unchanged position is not written again.
 */
package com.lanlatix.weparty.commonui.drag

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.extensions.setInvisible
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.toIntOr
import com.lanlatix.weparty.R

open class BaseDragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DragView {

    private var _availableArea: Rect = Rect()
    /**
     * Preference key for the saved position; while it is null, nothing is restored or saved.
     */
    private var lastLocationKey: String? = null
    /**
     * When true, the view starts invisible and setAvailableArea requests a restore; when false, no
     * restore is ever requested.
     */
    private var resetToLastLocation: Boolean =true

    /**
     * The last restored or saved position, -1 for none. endDrag compares against these values to
     * skip needless saves.
     */
    private var lastX: Int = -1
    private var lastY: Int = -1
    /**
     * Lazy, so the handler is created only when restoreLocation first posts. It targets the main
     * looper because restoreLocation runs on a pool thread.
     */
    private val uiHandler: UiHandler by lazy { UiHandler(this, Looper.getMainLooper()) }
    private val restoreLocationTask = Runnable { restoreLocation() }
    /**
     * A single shared instance: update stores the coordinates, and run reads them when the pool
     * executes it, so each run writes the pair that was set last.
     */
    private val saveLocationTask = object : Runnable {
        private var pendingX = 0
        private var pendingY = 0
        fun update(x: Int, y: Int) {
            pendingX = x
            pendingY = y
        }

        override fun run() {
            val key = lastLocationKey ?: return
            val sp = AppUtil.getAppContext().getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE) ?: return
            val editor = sp.edit()
            // Written as "x_y", for example "120_340", which is the format restoreLocation splits.
            editor.putString(key, "${pendingX}_$pendingY")
            editor.apply()
        }
    }


    init {
        readAttributes(context, attrs)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        isClickable = true
        // Stay hidden until the saved location has been applied
        if (resetToLastLocation) {
            setInvisible()
        }
    }

    @SuppressLint("CustomViewStyleable")
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // In the layout editor no attributes are read, so resetToLastLocation keeps its default of
        // true and no key is set.
        if (isInEditMode) {
            return
        }
        val typed = context.obtainStyledAttributes(attrs, R.styleable.BaseFloatView)
        resetToLastLocation = typed.getBoolean(R.styleable.BaseFloatView_reset_to_last_location, true)
        lastLocationKey = typed.getString(R.styleable.BaseFloatView_last_location_sp_key)
        typed.recycle()
    }



    override val view: View get() = this

    open fun getZIndex(): Int = 0

    override val isDragEnabled: Boolean get() = true

    open fun setResetToLastLocation(resetToLastLocation: Boolean){
        this.resetToLastLocation =resetToLastLocation
    }

    private fun requestRestoreLocation() {
        // Without a key there is nothing to load, so the view is shown at once on the calling
        // thread.
        if (lastLocationKey == null) {
            visibility = View.VISIBLE
            return
        }
        Dispatcher.wenextThreadPoolExecutor.execute(restoreLocationTask)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }



    private fun restoreLocation() {
        val key = lastLocationKey ?: return
        val sp = AppUtil.getAppContext().getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE) ?: return
        val value = sp.getString(key, "")
        if (value.isNullOrEmpty()) {
            uiHandler.sendEmptyMessage(UiHandler.SHOW)
            return ;
        }
        // Stored as "x_y"
        val result = value.split("_")
        // For example, "120_340" gives x=120 and y=340; a value without "_" leaves y null and
        // falls into the branch below.
        val x = result.getOrNull(0)?.toIntOr(-1)
        val y = result.getOrNull(1)?.toIntOr(-1)
        // -1 also serves as the no-position marker, so a stored coordinate of -1 counts as
        // unusable and the view is simply shown where it is.
        if (x == null || x == -1 || y == null || y == -1) {
            lastX = -1
            lastY = -1
            uiHandler.sendEmptyMessage(UiHandler.SHOW)
            return
        }
        lastX = x
        lastY = y

        // The coordinates travel as the message's arg1 and arg2, and UiHandler turns them back
        // into a Point.
        uiHandler.sendMessage(Message.obtain(uiHandler, UiHandler.SET_LOCATION,lastX, lastY))
    }

    // Moves to the given location (if any) and keeps the view inside the available area
    fun fixLocation(lastLocation: Point? = null) {
        lastLocation?.let {
            // On ScreenUtil.isSpecialRom the saved x is mirrored as availableArea.right minus x.
            if (ScreenUtil.isSpecialRom()) {
                setLocation((availableArea.right - it.x), it.y)
            } else {
                setLocation(it.x, it.y)
            }
        }
        // newX starts as x raised to at least 0. Example: with area right 1080, x 1000 and width
        // 200, realRight is 1200 and the overflow is 120, so newX becomes 880. Vertical overflow
        // is handled the same way against bottom, which needs measured width and height.
        var newX = 0f.coerceAtLeast(x)
        var newY = y
        val realRight = x + width
        val xOverflow =  realRight - availableArea.right
        if (xOverflow> 0) {
            newX = x - xOverflow
        }
        val realBottom = y + height
        val yOverflow = realBottom - availableArea.bottom
        if (yOverflow > 0) {
            newY = (y - yOverflow).toInt().toFloat()
        }
        // The view moves again only when clamping changed a coordinate.
        if (newX != x || newY != y) {
            setLocation(newX.toInt(), newY.toInt())
        }
    }

    open fun setLocation(x: Int, y: Int) {
        this.x = x.toFloat()
        this.y = y.toFloat()
    }

    override fun dragBy(offsetX: Float, offsetY: Float, curEvent: MotionEvent): Boolean {
        // On special ROMs the horizontal move goes through translationX instead of x, while the
        // vertical move always changes y; the drag is always reported as handled.
        if (ScreenUtil.isSpecialRom()) {
            setTranslationX(getTranslationX() + offsetX);
        } else {
            this.x += offsetX
        }
        this.y += offsetY
        return true
    }

    override val availableArea: Rect get() = _availableArea

    override fun endDrag() {
        if (lastLocationKey == null) {
            return
        }
        // Skips the write when the view ends where it was last restored or saved.
        val nowX = x.toInt()
        val nowY = y.toInt()
        if (nowX == lastX && nowY == lastY) {
            return
        }
        // These are updated before the asynchronous save, so a second endDrag at the same position
        // is skipped.
        lastX = nowX
        lastY = nowY
        saveLocationTask.update(nowX, nowY)
        Dispatcher.wenextThreadPoolExecutor.execute(saveLocationTask)
    }

    /**
     * This base class handles no taps: all three tap hooks return false.
     */
    override fun isTapEnabled(): Boolean = false

    override fun onTap(): Boolean = false

    override fun onDragTap(): Boolean = false

    override fun setAvailableArea(rect: Rect) {
        this._availableArea = rect
        if(resetToLastLocation){
            // Restoring needs a finished layout because fixLocation clamps with width and height.
            // If a layout is pending, a one-shot listener restores after it. Every call made while
            // reset is enabled requests another restore.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener is removed first so that later layouts do not restore
                        // again.
                        v.removeOnLayoutChangeListener(this)
                        requestRestoreLocation()
                    }
                })
            } else {
                requestRestoreLocation()
            }
        }

    }

    open fun setDragLocationKey(key: String) {
        this.lastLocationKey = key
    }

    companion object {
        private const val PREFERENCES_FILE = "pref_drag_view"
    }

}
