/*
 * Hosts web content in a scrolling view that takes part in AndroidX nested scrolling, replacing
 * the inherited vertical touch scrolling with its own drag, fling and spring-back logic.
 * Construction sets up the scroll helpers, enables JavaScript-oriented WebSettings, registers a JS
 * bridge object under a subclass-supplied name, and installs the common web and chrome clients.
 * Touch events update shared state (active pointer, last Y, drag flag, velocity tracker), and each
 * movement is offered to the nested scrolling parent before and after this view scrolls itself.
 * Flings run on an OverScroller that computeScroll steps each animation frame, and onDraw clips
 * every frame to a rounded rectangle built from cornerRadii.
 */
package com.lanlatix.frame.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.OverScroller
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.lanlatix.frame.util.ScreenUtil
import com.talnero.easysdk.web.view.SPWebView
import log.Logger
import com.lanlatix.weparty.webview.host.WebViewHost
import jsbridge.JsBridge
import jsbridge.JsBridgeApi
import handler.JsHandler
import kotlin.math.abs

/**
 * In every constructor, Kotlin runs the property initializers and the init block after the super
 * constructor and before the body's init() call, so cornerRadii is set before the scroll helpers
 * and clients exist.
 */
abstract class BaseWebView : SPWebView, WebViewScrollHost, NestedScrollingChild3  {
    /**
     * Created on first access, which is the addJavascriptInterface call in injectJsBridge during
     * construction.
     */
    override val jsBridge: JsBridge by lazy { JsBridge(this) }
    override var webViewCallback : WebViewHost? = null
    var commonWebViewClient : CommonWebViewClient? = null
        private set
    var commonWebChromeClient : CommonWebChromeClient? = null
        private set
    /**
     * Holds the last URL passed to the loadUrl override below; URLs loaded through other WebView
     * methods do not update it.
     */
    var loadUrl: String? = null
        private set

    /**
     * All three constructors run the same init() sequence after the platform constructor.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }
    override fun getWebView(): WebView {
        return this
    }

    /**
     * Returning false leaves this hook with no URLs of its own to intercept.
     */
    override fun shouldOverrideUrlLoading(url: String): Boolean {
        return false
    }

    /**
     * Records the URL before loading so the loadUrl property is set even if loading fails.
     */
    override fun loadUrl(url: String) {
        loadUrl = url
        super.loadUrl(url)
    }
    /**
     * Passes originalUrl, the URL the current page was first requested with, so the client can see
     * which page the detached view held.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        commonWebViewClient?.onViewDetached(this, originalUrl)
    }

    /**
     * initScroll runs first because it creates childHelper, which every nested scrolling override
     * dereferences; the clients are installed last, after settings and the bridge.
     */
    private fun init() {
        initScroll()
        applySettings()
        injectJsBridge()
        initWebViewClient()
        initChromeClient()
    }

    private fun initChromeClient() {
        commonWebChromeClient = CommonWebChromeClient(this)
        webChromeClient = commonWebChromeClient
    }

    private fun initWebViewClient() {
        commonWebViewClient = CommonWebViewClient(this)
        webViewClient = commonWebViewClient
    }

    /**
     * Enables JavaScript, DOM storage, file access and script-opened windows, turns off zoom and
     * saved form data, and fits wide pages to the view width.
     */
    private fun applySettings() {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.defaultTextEncodingName = "utf-8"
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // mixedContentMode only exists from API 21; on older versions the platform default is left
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.saveFormData = false
        settings.savePassword = false
        settings.allowFileAccess = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptCanOpenWindowsAutomatically = true
    }

    /**
     * Registers the bridge under the subclass's interface name, then lets the subclass bind its
     * handlers to the same instance.
     */
    private fun injectJsBridge() {
        addJavascriptInterface(jsBridge, getInterfaceName())
        bindJsBridge(jsBridge)
    }

    /**
     * Besides the WebView cache, deletes two app database files by name; a failure there is logged
     * and does not affect the cache clear already done.
     */
    override fun clearCache(includeDiskFiles: Boolean) {
        super.clearCache(includeDiskFiles)
        try {
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            Logger.e(TAG,"clearCache, e:$e")
        }
    }


    /**
     * Subclasses supply the bridge wiring, handler registration and the JavaScript name the bridge
     * is exposed under.
     */
    abstract fun bindJsBridge(jsBridge: JsBridgeApi)

    abstract fun <T> addHandler(handler: JsHandler<T>)

    abstract fun getInterfaceName(): String

    /**
     * True while this view owns the current gesture; set on a fling catch or after passing the
     * touch slop, cleared on up or cancel.
     */
    private var beingDragged = false

    /**
     * Total amount the nested parent has moved this view during the gesture, used to shift events
     * into a stable frame for the velocity tracker.
     */
    private var nestedOffsetY = 0f
    private var touchSlop = 0

    private lateinit var childHelper: NestedScrollingChildHelper
    private lateinit var scroller: OverScroller
    private var lastTouchY: Float = 0f
    private var velocityTracker: VelocityTracker? = null
    /**
     * Scroller Y at the previous computeScroll step, so each frame scrolls only the difference.
     */
    private var lastScrollY = 0

    /**
     * Pointer whose Y drives scrolling, or INVALID_POINTER when no gesture is active.
     */
    private var activePointerId = INVALID_POINTER
    private var minFlingVelocity = 0F
    private var maxFlingVelocity = 0F

    /**
     * Reused output arrays for dispatch calls; index 1 holds the Y value and must be zeroed before
     * each call that reads it.
     */
    private val scrollConsumed = IntArray(2)
    private val scrollOffset = IntArray(2)

    companion object {
        private const val TAG = "tag_web_view"

        /**
         * 滑动无效的id
         */
        private const val INVALID_POINTER = -1

        // Radius applied by the init block, converted through ScreenUtil.dp2px once for the class.
        private val defaultRadius = ScreenUtil.dp2px(
            0f
        )
    }

    /**
     * All nested scrolling state lives in childHelper; these overrides only forward to it.
     */
    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun hasNestedScrollingParent(): Boolean {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)
    }

    override fun stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH)
    }

    /**
     * Reports vertical as the only nested scrolling axis.
     */
    override fun getNestedScrollAxes(): Int {
        return SCROLL_AXIS_VERTICAL
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return childHelper.hasNestedScrollingParent(type)
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return childHelper.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll(type: Int) {
        childHelper.stopNestedScroll(type)
    }


    /**
     * Overloads without a type argument act as touch-type scrolling.
     */
    override fun startNestedScroll(axes: Int): Boolean {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            ViewCompat.TYPE_TOUCH
        )
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return dispatchNestedPreScroll(
            dx,
            dy,
            consumed,
            offsetInWindow,
            ViewCompat.TYPE_TOUCH
        )
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            offsetInWindow, type
        )
    }

    /**
     * This variant fills consumed with the distance the parent took, which computeScroll and
     * onTouchEvent subtract from what is left.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int,
        consumed: IntArray
    ) {
        return childHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed
        )
    }

    /**
     * Never uses the platform overscroll glow; the touch slop and fling limits come from
     * ViewConfiguration scaled for the screen density.
     */
    private fun initScroll() {
        childHelper = NestedScrollingChildHelper(this)
        overScrollMode = View.OVER_SCROLL_NEVER
        setNestedScrollingEnabled(true)

        scroller = OverScroller(context)
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
        minFlingVelocity = viewConfiguration.scaledMinimumFlingVelocity.toFloat()
        maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity.toFloat()
    }

    /**
     * Total scrollable content height, used as the bottom limit for clamping and spring-back.
     */
    fun getScrollRange(): Int {
        return computeVerticalScrollRange()
    }


    /**
     * The pointer index comes from the masked bits of the action. Only when the lifted pointer was
     * the active one does tracking switch to another and the velocity restart, so the next move
     * measures from the new finger.
     */
    private fun handlePointerUp(ev: MotionEvent) {
        val pointerIndex =
            (ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
        val pointerId: Int = ev.getPointerId(pointerIndex)
        if (pointerId == activePointerId) {
            // With the lifted pointer at index 0 the next one is index 1, otherwise index 0.
            val newIndex = if (pointerIndex == 0) 1 else 0
            lastTouchY = ev.getY(newIndex)
            activePointerId = ev.getPointerId(newIndex)
            velocityTracker?.clear()
        }
    }

    /**
     * prepareVelocityTracker discards old samples for a new gesture, while ensureVelocityTracker
     * keeps any samples already collected.
     */
    private fun prepareVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        } else {
            velocityTracker!!.clear()
        }
    }

    private fun ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
    }

    /**
     * Steps a running fling by one frame: the parent pre-consumes first, this view scrolls the
     * rest within its range, and any leftover goes to the parent again. Example: lastScrollY 100,
     * currY 130 gives dy 30; the parent takes 10, the view scrolls 15, and the parent receives the
     * last 5.
     */
    override fun computeScroll() {
        if (scroller.isFinished) {
            return
        }

        scroller.computeScrollOffset()
        val y: Int = scroller.currY
        // lastScrollY is reset by updateScrollState when a fling starts, so the first step
        // measures from the current scroll position.
        val dy: Int = y - lastScrollY
        lastScrollY = y

        scrollConsumed[1] = 0
        dispatchNestedPreScroll(0, dy, scrollConsumed, null, ViewCompat.TYPE_NON_TOUCH)

        var unconsumed = dy - scrollConsumed[1]

        if (unconsumed != 0) {
            val oldY = scrollY
            val range = getScrollRange()
            // Scrolls the view with zero overscroll allowed; the distance actually moved is read
            // back from scrollY.
            clampOverScroll(0, unconsumed, scrollX, oldY, 0, range, 0, 0, false)

            val overScrollConsumed = scrollY - oldY
            unconsumed -= overScrollConsumed
            scrollConsumed[1] = 0
            // Only the remaining distance is offered, as unconsumed; this view's own scroll is not
            // reported as consumed.
            dispatchNestedScroll(
                0, 0, 0, unconsumed,
                scrollOffset, ViewCompat.TYPE_NON_TOUCH, scrollConsumed
            )
            unconsumed -= scrollConsumed[1]
        }

        // Distance that neither this view nor its parent could take ends the fling instead of
        // leaving it running in place.
        if (unconsumed != 0) {
            abortFling()
        }

        // Asks for another frame while the scroller runs; once it finishes, the non-touch nested
        // scroll is closed.
        if (!scroller.isFinished) {
            /**强制更新*/
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }
    }

    private fun abortFling() {
        // abort scrolled
        scroller.abortAnimation()
        stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
    }

    /**
     * Like View.overScrollBy, computes the new scroll position within the range plus the allowed
     * overscroll and reports whether either axis hit a limit. Because initScroll sets
     * OVER_SCROLL_NEVER, both overscroll margins end up 0.
     */
    private fun clampOverScroll(
        deltaX: Int, deltaY: Int,
        scrollX: Int, scrollY: Int,
        scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        val overScrollMode: Int = overScrollMode
        val horizontalScrollRange = computeHorizontalScrollRange()
        val horizontalScrollExtent = computeHorizontalScrollExtent()
        var canScrollHorizontal = horizontalScrollRange > horizontalScrollExtent
        val verticalScrollRange = computeVerticalScrollRange()
        val verticalScrollExtent = computeVerticalScrollExtent()
        var canScrollVertical = verticalScrollRange > verticalScrollExtent

        val overScrollHorizontal = (overScrollMode == View.OVER_SCROLL_ALWAYS
                || (overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal))

        val overScrollVertical = (overScrollMode == View.OVER_SCROLL_ALWAYS
                || (overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical))

        var newScrollX = scrollX + deltaX
        var maxOverX = maxOverScrollX
        if (!overScrollHorizontal) {
            maxOverX = 0
        }

        var newScrollY = scrollY + deltaY
        var maxOverY = maxOverScrollY
        // With overscroll disabled for the axis, the caller's margin is ignored and scrolling
        // stops exactly at the range edge.
        if (!overScrollVertical) {
            maxOverY = 0
        }

        // Clamp values if at the limits and record
        val left = -maxOverX
        val right = maxOverX + scrollRangeX
        val top = -maxOverY
        // Example: scrollY 950, deltaY 100 and range 1000 give newScrollY 1050, which exceeds
        // bottom 1000, so it is clamped to 1000.
        val bottom = maxOverY + scrollRangeY

        var clampedX = false
        if (newScrollX > right) {
            newScrollX = right
            clampedX = true
        } else if (newScrollX < left) {
            newScrollX = left
            clampedX = true
        }

        var clampedY = false
        if (newScrollY > bottom) {
            newScrollY = bottom
            clampedY = true
        } else if (newScrollY < top) {
            newScrollY = top
            clampedY = true
        }
        // Without a non-touch nested parent, a clamp schedules a spring back to the range so the
        // scroller does not stay past the edge.
        if (clampedY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scroller.springBack(newScrollX, newScrollY, 0, 0, 0, getScrollRange())
        }

        // The clamped position is handed to onOverScrolled, and callers measure the resulting
        // change in scrollY.
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY)

        return clampedX || clampedY
    }

    /**
     * Opens or closes the non-touch nested scroll for a fling and syncs lastScrollY before the
     * first computeScroll frame.
     */
    private fun updateScrollState(start: Boolean) {
        if (start) {
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
        } else {
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }
        lastScrollY = scrollY
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * The scroller's Y bounds are left open, with half the view height as overscroll, because
     * computeScroll clamps each step to the real range.
     */
    private fun fling(velocityY: Int) {
        val height = height
        scroller.fling(
            scrollX,
            scrollY,
            0,
            velocityY,
            0, 0, Int.MIN_VALUE, Int.MAX_VALUE,
            0, height / 2
        )
        updateScrollState(true)
    }

    /**
     * Decides whether this view takes over a gesture from its children; it intercepts once a
     * vertical drag passes the slop or a touch lands during a fling.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Once dragging, further moves go straight to onTouchEvent without rechecking.
        if (ev.action == MotionEvent.ACTION_MOVE && beingDragged) {
            return true
        }
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = ev.y
                activePointerId = ev.getPointerId(0)
                prepareVelocityTracker()
                velocityTracker!!.addMovement(ev)
                scroller.computeScrollOffset()
                // A touch that arrives while a fling is still running counts as a drag at once, so
                // it catches the fling.
                beingDragged = !scroller.isFinished
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerId = activePointerId
                if (activePointerId == INVALID_POINTER) {
                    return beingDragged
                }
                val pointerIndex = ev.findPointerIndex(activePointerId)
                if (pointerIndex == -1) {
                    Logger.e(TAG,"Invalid pointerId:$activePointerId in onInterceptTouchEvent")
                    return beingDragged
                }
                val y = ev.getY(pointerIndex)
                // Starts a drag only past the slop and only when the inherited ViewGroup has no
                // vertical nested scroll accepted from a descendant.
                if (abs(y - lastTouchY) > touchSlop && (super.getNestedScrollAxes() and ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
                    beingDragged = true
                    lastTouchY = y
                    ensureVelocityTracker()
                    velocityTracker!!.addMovement(ev)
                    nestedOffsetY = 0f

                    // Stops ancestors from stealing the gesture once this view owns it.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                handlePointerUp(ev)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                beingDragged = false
                activePointerId = INVALID_POINTER

                // Releases the tracker at gesture end; onTouchEvent obtains a new one when needed.
                recycleVelocityTracker()

                val range = getScrollRange()
                // Springs back only if the position lies outside 0 to the scroll range; springBack
                // returns false when it is already inside.
                if (scroller.springBack(scrollX, scrollY, 0, 0, 0, range)) {
                    ViewCompat.postInvalidateOnAnimation(this)
                }
                stopNestedScroll()
            }
        }
        return beingDragged
    }

    /**
     * Drives the drag itself: each move is offered to the parent, the rest scrolls this view, and
     * leftovers go back to the parent. Each event also passes to the inherited handler, which
     * still gets the touch for page interaction.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        ensureVelocityTracker()
        // A copy is shifted for the velocity tracker so the original event passed to super stays
        // unchanged.
        val vtev = MotionEvent.obtain(ev)
        val actionMasked = ev.actionMasked
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                nestedOffsetY = 0f
            }
        }
        // Adds how far the parent has moved this view, so velocity is measured as if the view had
        // stayed still.
        vtev.offsetLocation(0F, nestedOffsetY)

        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A down during a fling stops it and takes the gesture at once.
                beingDragged = !scroller.isFinished
                if (beingDragged) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (!scroller.isFinished) {
                    abortFling()
                }
                lastTouchY = ev.getY()
                activePointerId = ev.getPointerId(0)
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }
            // A new pointer becomes the active one, and its Y becomes the reference point.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index: Int = ev.actionIndex
                lastTouchY = ev.getY(index)
                activePointerId = ev.getPointerId(index)
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = ev.findPointerIndex(activePointerId)
                if (pointerIndex == -1) {
                    Logger.e(TAG,"Invalid pointerId:$activePointerId in onTouchEvent")
                    velocityTracker?.addMovement(vtev)
                    vtev.recycle()
                    // An unknown active pointer skips this view's scrolling for the event but
                    // still records velocity and lets super handle it.
                    return super.onTouchEvent(ev)
                }
                val pointerY: Float = ev.getY(pointerIndex)
                // Positive when the finger moves up. Example: lastTouchY 500 and pointerY 470 give
                // 30; if the parent pre-consumes 10, 20 remains.
                var deltaY: Float = lastTouchY - pointerY
                if (dispatchNestedPreScroll(
                        0, deltaY.toInt(), scrollConsumed, scrollOffset,
                        ViewCompat.TYPE_TOUCH
                    )
                ) {
                    deltaY -= scrollConsumed[1]
                    nestedOffsetY += scrollOffset[1]
                }
                // The first drag subtracts the slop so scrolling starts from where the slop was
                // crossed. With slop 8, 20 becomes 12.
                if (!beingDragged && abs(deltaY) > touchSlop) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    beingDragged = true
                    if (deltaY > 0) {
                        deltaY -= touchSlop
                    } else {
                        deltaY += touchSlop
                    }
                }
                if (beingDragged) {
                    // Subtracts the parent's offset so the next delta is measured in this view's
                    // moved frame.
                    lastTouchY = pointerY - scrollOffset[1]

                    val oldY: Int = scrollY
                    val range: Int = getScrollRange()
                    // Velocity is cleared when content hits an edge with no touch parent, so a
                    // release at the edge does not fling from stale speed.
                    if (clampOverScroll(0, deltaY.toInt(), scrollX, oldY, scrollX, range, 0, 0, true)
                        && !hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)
                    ) {
                        velocityTracker?.clear()
                    }
                    // Whatever this view could not scroll is offered to the parent after it.
                    val scrolledDeltaY: Int = scrollY - oldY
                    val unconsumedY: Int = (deltaY - scrolledDeltaY).toInt()
                    scrollConsumed[1] = 0
                    dispatchNestedScroll(
                        0, scrolledDeltaY, 0, unconsumedY, scrollOffset,
                        ViewCompat.TYPE_TOUCH, scrollConsumed
                    )
                    // Any shift from the post-scroll dispatch is folded into both the reference Y
                    // and the total offset.
                    lastTouchY -= scrollOffset[1];
                    nestedOffsetY += scrollOffset[1];
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                handlePointerUp(ev)
                // Rereads Y from whichever pointer is active after the switch.
                lastTouchY = ev.getY(ev.findPointerIndex(activePointerId))
            }
            MotionEvent.ACTION_UP -> {
                val velocityTracker = velocityTracker
                // Velocity is in pixels per second, capped at the maximum fling velocity. A
                // missing tracker counts as 0.
                velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity)
                val yvel = velocityTracker?.getYVelocity(activePointerId) ?: 0f
                if (abs(yvel) > minFlingVelocity) {
                    // The sign is flipped because an upward finger fling has negative Y velocity
                    // but scrolls content toward larger scrollY. If the parent does not take the
                    // pre-fling, it is told this view consumed the fling, and this view runs it.
                    if (!dispatchNestedPreFling(0f, -yvel)) {
                        dispatchNestedFling(0f, -yvel, true)
                        fling(-yvel.toInt())
                    }
                } else {
                    // A release too slow to fling springs the content back if it lies outside the
                    // range.
                    if (scroller.springBack(
                            scrollX, scrollY, 0, 0, 0,
                            getScrollRange()
                        )
                    ) {
                        ViewCompat.postInvalidateOnAnimation(this)
                    }
                }
                activePointerId = INVALID_POINTER
                resetTouch()
            }
            // A cancelled drag only springs back, never flings.
            MotionEvent.ACTION_CANCEL -> {
                if (beingDragged) {
                    val range = getScrollRange()
                    if (scroller.springBack(scrollX, scrollY, 0, 0, 0, range)) {
                        ViewCompat.postInvalidateOnAnimation(this)
                    }
                }
                activePointerId = INVALID_POINTER
                resetTouch()
            }
        }

        // Every event, apart from the early return above, reaches the tracker once and then
        // releases the copy.
        velocityTracker?.addMovement(vtev)
        vtev.recycle()
        return super.onTouchEvent(ev)
    }

    /**
     * Ends the gesture: drag flag cleared, tracker released, touch nested scroll closed.
     */
    private fun resetTouch() {
        beingDragged = false
        recycleVelocityTracker()
        stopNestedScroll()
    }

    private fun recycleVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Calls the platform makes while this view drives a drag are ignored; other calls go through
     * clampOverScroll. It always returns true whether or not anything was clamped.
     */
    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        if (!beingDragged) {
            clampOverScroll(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent
            )
        }
        return true
    }

    /**
     * When a descendant asks this view not to intercept, the current velocity samples are dropped.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (disallowIntercept) {
            recycleVelocityTracker()
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    /**Card.radius*/
    private var cornerRadii: FloatArray =
        floatArrayOf()

    /**
     * Must run before the first draw, because the empty initial cornerRadii is too short for
     * addRoundRect.
     */
    init {
        setRadius(defaultRadius)
    }

    /**
     * The canvas is already translated by the scroll position, so the clip rectangle is offset by
     * scrollX and scrollY to cover the visible area.
     */
    override fun onDraw(canvas: Canvas) {
        val left = scrollX.toFloat()
        val top = scrollY.toFloat()
        val right = scrollX + measuredWidth.toFloat()
        val bottom = scrollY + measuredHeight.toFloat()

        val maskPath = Path()
        // cornerRadii holds x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners.
        maskPath.addRoundRect(RectF(left, top, right, bottom), cornerRadii, Path.Direction.CW)
        canvas.clipPath(maskPath)
        super.onDraw(canvas)
    }

    /**
     * One value sets every corner, and two set the top and bottom corners. An empty array, or one
     * with more than two values, leaves the radii unchanged.
     */
    fun setRadiusArray(radiusArray: Array<Float>) {
        if (radiusArray.isEmpty()) {
            return
        }
        if (radiusArray.size == 1) {
            setRadius(radiusArray[0])
            return
        }
        if (radiusArray.size == 2) {
            setRadius(radiusArray[0],radiusArray[1])
            return
        }
    }

    /**
     * Takes effect the next time onDraw runs; nothing here triggers a redraw.
     */
    fun setRadius(radius: Float) {
        cornerRadii = floatArrayOf(
            radius, radius,
            radius, radius,
            radius, radius,
            radius, radius
        )
    }

    /**
     * The first four values set the top-left and top-right corners, and the last four set the
     * bottom-right and bottom-left corners.
     */
    fun setRadius(topRadius: Float,bottomRadius: Float) {
        cornerRadii = floatArrayOf(
            topRadius, topRadius,
            topRadius, topRadius,
            bottomRadius, bottomRadius,
            bottomRadius, bottomRadius
        )
    }
}
