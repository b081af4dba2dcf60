/*
 * Hosts web content in a view that wires up a JavaScript bridge, common page and chrome clients,
 * fixed WebSettings and rounded-corner clipping, and that handles vertical scrolling itself as a
 * nested-scrolling child. Each constructor runs the same setup chain, and scrolling state is
 * created first because later touch, fling and draw callbacks read it. Touch events first pass
 * through onInterceptTouchEvent and onTouchEvent. There, dy is offered to a nested parent, applied
 * through handleOverScroll, and any leftover is reported back. On release, a fast enough velocity
 * becomes an OverScroller fling that computeScroll advances frame by frame with the same
 * pre-scroll, scroll, leftover sequence.
 */
package com.lanlatix.weparty.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.OverScroller
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import app.common.AppConfig
import handler.BridgeHandler
import com.talnero.easysdk.web.view.SPWebView
import webview.jsbridge.NativeBridge
import kotlin.math.abs
import app.log.Logger2
import message.NativeMessage
import com.lanlatix.weparty.webview.host.WebViewHost

abstract class BaseWebView : SPWebView, WebViewController, NestedScrollingChild3 {
    /**
     * Holds the bridge that initJsBridge or attachJsBridge installed last; it is set during
     * construction, so the null-safe calls below only skip when a subclass swaps it out in an
     * unusual way.
     */
    private var jsBridge: NativeBridge? = null

    private var webViewClient: CommonWebViewClient? = null
    private var webChromeClient: CommonWebChromeClient? = null
    private var webViewCallback: WebViewHost? = null
    private var loadUrl: String? = null

    constructor(context: Context) : super(context) {
        initBaseWebView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBaseWebView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBaseWebView()
    }

    /**
     * initScrolling runs first because childHelper and scroller are lateinit and are read by the
     * nested-scrolling overrides and computeScroll; the other steps only configure settings, the
     * bridge and the clients.
     */
    private fun initBaseWebView() {
        // 初始化滑动
        initScrolling()
        // 初始化设置
        initSettings()
        // 初始化JS桥
        initJsBridge()
        // 初始化WebViewClient
        initWebViewClient()
        // 初始化WebChromeClient
        initWebChromeClient()
    }

    //region Js桥

    /**
     * 创建jsBridge
     */
    abstract fun createJsBridge(): NativeBridge

    /**
     * 初始化JS桥
     */
    @SuppressLint("JavascriptInterface")
    fun initJsBridge() {
        // The subclass supplies the bridge; it is exposed to page scripts under the name the
        // bridge itself reports, and onJsBridgeAttached is told only after registration.
        val bridge = createJsBridge()
        jsBridge = bridge
        addJavascriptInterface(bridge, bridge.getInterfaceName())
        onJsBridgeAttached(bridge)
    }

    /**
     * Has no effect while no bridge is installed; otherwise the handler goes to whichever bridge
     * is current, so handlers registered before attachJsBridge stay with the old bridge.
     */
    open fun registerBridgeMethod(method: BridgeHandler<*, *>) {
        jsBridge?.registerMethod(method)
    }

    /**
     * JS桥挂载后回调
     * @param jsBridge 连接JS和Native的桥
     */
    open fun onJsBridgeAttached(jsBridge: NativeBridge) {
    }

    /**
     * 用于更换JS桥
     */
    @SuppressLint("JavascriptInterface")
    open fun attachJsBridge(bridge: NativeBridge) {
        // Removes the previous bridge's interface by its own name before adding the new one, so
        // two bridges are never exposed at once; a null or empty old name skips the removal.
        val oldInterfaceName = jsBridge?.getInterfaceName()
        if (!oldInterfaceName.isNullOrEmpty()) removeJavascriptInterface(oldInterfaceName)
        jsBridge = bridge
        addJavascriptInterface(bridge, bridge.getInterfaceName())
        onJsBridgeAttached(bridge)
    }

    /**
     * 发送消息到JS
     */
    open fun <T> sendNativeMessage(message: NativeMessage<T>) {
        // Forwards to the current bridge and does nothing when none is attached.
        jsBridge?.notifyNativeMessage(message)
    }

    //endregion

    //region client

    open val commonWebViewClient: CommonWebViewClient?
        get() = webViewClient

    open val commonWebChromeClient: CommonWebChromeClient?
        get() = webChromeClient

    /**
     * Returns whatever host setWebViewCallback stored last, or null before any call.
     */
    override fun getWebViewCallback(): WebViewHost? = webViewCallback

    open fun setWebViewCallback(callback: WebViewHost?) {
        webViewCallback = callback
    }

    open fun initWebViewClient() {
        // The client is kept in a field as well as installed so commonWebViewClient and
        // onDetachedFromWindow can reach it without a cast.
        CommonWebViewClient(this).also {
            webViewClient = it
            setWebViewClient(it)
        }
    }

    open fun initWebChromeClient() {
        CommonWebChromeClient(this).also {
            webChromeClient = it
            setWebChromeClient(it)
        }
    }

    //endregion

    /**
     * 清除缓存
     */
    override fun clearCache(includeDiskFiles: Boolean) {
        // After the WebView's own cache clear, the two named databases are also deleted from the
        // app context; any exception there is logged and swallowed so clearing never throws to the
        // caller.
        super.clearCache(includeDiskFiles)
        try {
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            Logger2.e(TAG, "clearCache, e:$e")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun initSettings() {
        settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            useWideViewPort = true
            defaultTextEncodingName = "utf-8"
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Remote content debugging is turned on process-wide only when AppConfig.isNativeEnabled()
        // returns false.
        if (!AppConfig.isNativeEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        settings.apply {
            builtInZoomControls = false
            setSupportZoom(false)
            saveFormData = false
            savePassword = false
            allowFileAccess = true
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
        }
    }

    /**
     * Only this single-argument overload records the URL, so getLoadUrl reflects the last URL
     * loaded through it, not redirects or other load overloads.
     */
    override fun loadUrl(url: String) {
        loadUrl = url
        super.loadUrl(url)
    }

    override fun getLoadUrl(): String? = loadUrl

    override fun getWebView(): WebView = this

    /**
     * Always reports false for every URL.
     */
    override fun canLoadUrl(url: String): Boolean {
        return false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passes the page's original URL to the client when the view leaves the window.
        webViewClient?.cancelStatEvent(this, originalUrl)
    }

    //region 实现NestedScrolling系列方法

    private lateinit var childHelper: NestedScrollingChildHelper

    /**
     * Y of the active pointer at the last handled event, kept in this view's coordinates after
     * subtracting any shift a nested parent caused.
     */
    private var lastTouchY = 0f
    /**
     * Total shift of this view in the window caused by nested parents during the current gesture;
     * added to a copy of each event so the velocity tracker sees stable coordinates.
     */
    private var nestedOffsetY = 0f

    /**
     * Reused out-arrays for nested-scroll calls; index 1 carries the vertical offset or consumed
     * amount and is reset to 0 before each call that reads it.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)

    private var velocityTracker: VelocityTracker? = null

    /**
     * -1 means no pointer is being tracked; set on down and cleared on up or cancel.
     */
    private var activePointerId = -1
    private var isBeingDragged = false

    private var touchSlop = 0
    private var minimumFlingVelocity = 0f
    private var maximumFlingVelocity = 0f

    /**
     * Scroller Y seen at the previous computeScroll frame, so each frame handles only the delta
     * since then.
     */
    private var lastFlingY = 0
    private lateinit var scroller: OverScroller

    // 初始化滑动相关
    open fun initScrolling() {
        childHelper = NestedScrollingChildHelper(this)
        // With OVER_SCROLL_NEVER, handleOverScroll forces both overscroll limits to 0, so content
        // is clamped to its range instead of stretching past it.
        overScrollMode = OVER_SCROLL_NEVER
        isNestedScrollingEnabled = true
        scroller = OverScroller(context)
        ViewConfiguration.get(context).let {
            touchSlop = it.scaledTouchSlop
            minimumFlingVelocity = it.scaledMinimumFlingVelocity.toFloat()
            maximumFlingVelocity = it.scaledMaximumFlingVelocity.toFloat()
        }
    }

    // 重置velocityTracker
    open fun resetVelocityTracker() {
        // Reuses an existing tracker by clearing it, so a new gesture starts with no old velocity
        // samples.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        else velocityTracker?.clear()
    }

    open fun ensureVelocityTracker() {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
    }

    open fun recycleVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    open fun onPointerUp(ev: MotionEvent) {
        // Extracts the index of the lifting pointer from the packed action. Example: if the active
        // pointer at index 0 lifts, index 1 becomes active and its Y becomes the new reference, so
        // the next move does not jump.
        val pointerIndex = (ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            // Pick a new pointer to pick up the slack.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            lastTouchY = ev.getY(newPointerIndex)
            activePointerId = ev.getPointerId(newPointerIndex)
            velocityTracker?.clear()
        }
    }

    open fun endDrag() {
        // Ends a touch drag: clears the flag, releases the tracker and stops the touch-type nested
        // scroll only; a running fling keeps its non-touch nested scroll.
        isBeingDragged = false
        recycleVelocityTracker()
        stopNestedScroll()
    }

    open fun stopFling() {
        // Stops the OverScroller and the non-touch nested scroll that a fling started.
        scroller.abortAnimation()
        stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
    }

    /**
     * Uses the full vertical scroll range as the clamp range in every handleOverScroll and
     * springBack call.
     */
    open val scrollRange: Int get() = computeVerticalScrollRange()

    open fun startScrollAnimation(fromFling: Boolean) {
        // A fling opens a non-touch nested scroll so computeScroll can share its movement with a
        // parent; a spring-back closes it instead. lastFlingY is set to the current scrollY so the
        // first frame's delta starts from here.
        if (fromFling) startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
        else stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        lastFlingY = scrollY
        ViewCompat.postInvalidateOnAnimation(this)
    }

    open fun fling(velocityY: Int) {
        // Y is unbounded so the fling is limited only by clamping in handleOverScroll. Overscroll
        // allowance is half the view height, for example 400 px on an 800 px tall view.
        val height = height
        scroller.fling(scrollX, scrollY, // start
            0, velocityY, // velocities
            0, 0, // x
            Integer.MIN_VALUE, Integer.MAX_VALUE, // y
            0, height / 2 // overscroll
        )
        startScrollAnimation(true)
    }

    open fun handleOverScroll(
        deltaX: Int, deltaY: Int,
        curX: Int, curY: Int,
        rangeX: Int, rangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Copies the limits into local vars because they are zeroed when overscroll is not allowed
        // on that axis.
        var maxOverScrollX = maxOverScrollX
        var maxOverScrollY = maxOverScrollY
        val overScrollMode = overScrollMode
        val canScrollHorizontal = computeHorizontalScrollRange() > computeHorizontalScrollExtent()
        val canScrollVertical = computeVerticalScrollRange() > computeVerticalScrollExtent()
        val overScrollHorizontal = overScrollMode == OVER_SCROLL_ALWAYS ||
                overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal
        val overScrollVertical = overScrollMode == OVER_SCROLL_ALWAYS ||
                overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical
        // x轴的处理
        if (!overScrollHorizontal) maxOverScrollX = 0

        // Target X is clamped to [-maxOverScrollX, maxOverScrollX + rangeX]; for example, with
        // limits 0 and rangeX 0, any horizontal delta pins X at 0 and sets clampedX.
        var newScrollX = curX + deltaX
        val left = -maxOverScrollX

        val oh = maxOverScrollX + rangeX
        var clampedX = false
        if (newScrollX > oh) {
            newScrollX = oh
            clampedX = true
        } else if (newScrollX < left) {
            newScrollX = left
            clampedX = true
        }

        var newScrollY = curY + deltaY
        // y轴的处理
        if (!overScrollVertical) maxOverScrollY = 0
        val top = -maxOverScrollY

        // Same clamp for Y. Example: curY 100, deltaY 50, rangeY 120 and no overscroll gives 150,
        // which is pinned to 120 with clampedY true.
        val ov = maxOverScrollY + rangeY
        var clampedY = false
        if (newScrollY > ov) {
            newScrollY = ov
            clampedY = true
        } else if (newScrollY < top) {
            newScrollY = top
            clampedY = true
        }

        // springBack
        if (clampedY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            // Only without a non-touch nested parent does hitting a vertical bound start a spring
            // back toward [0, scrollRange]; with a parent, the unconsumed part is handed up
            // instead.
            scroller.springBack(newScrollX, newScrollY, 0, 0, 0, scrollRange)
        }

        // Applies the clamped position through onOverScrolled; the return value tells callers
        // whether either axis hit a bound.
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY)

        return clampedX || clampedY
    }

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
                              maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        // During a drag, onTouchEvent moves the content itself, so the WebView's own overScrollBy
        // calls are ignored then; outside a drag, they go through the same clamp logic. The method
        // always returns true.
        if (!isBeingDragged) {
            handleOverScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
        }
        return true
    }

    override fun computeScroll() {
        // Each frame splits the scroller's delta: the parent may pre-consume part of it, this view
        // scrolls what it can, and the leftover is offered to the parent again. Example:
        // lastFlingY 200, currY 230 gives 30; parent takes 10, view scrolls 20, leftover 0.
        if (!scroller.isFinished) {
            scroller.computeScrollOffset()
            val y = scroller.currY
            var unconsumed = y - lastFlingY
            lastFlingY = y
            scrollConsumed[1] = 0
            dispatchNestedPreScroll(0, unconsumed, scrollConsumed, null, ViewCompat.TYPE_NON_TOUCH)
            unconsumed -= scrollConsumed[1]
            if (unconsumed != 0) {
                val oldY = scrollY
                handleOverScroll(0, unconsumed, scrollX, oldY, 0, scrollRange, 0, 0, false)
                val overScrolled = scrollY - oldY
                unconsumed -= overScrolled
                scrollConsumed[1] = 0
                dispatchNestedScroll(0, 0, 0, unconsumed, scrollOffset, ViewCompat.TYPE_NON_TOUCH, scrollConsumed)
                unconsumed -= scrollConsumed[1]
            }
            // Stops the fling when neither this view nor the parent could absorb the remaining
            // delta, meaning both are at an edge.
            if (unconsumed != 0) stopFling()
            if (!scroller.isFinished) ViewCompat.postInvalidateOnAnimation(this)
            else stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        // Once a drag is in progress, every further move is claimed here without rechecking slop.
        if (action == MotionEvent.ACTION_MOVE && isBeingDragged) return true
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                val pointerId = activePointerId
                // Without a tracked pointer there is no reference Y, so the current drag state is
                // returned unchanged.
                if (pointerId == -1) return isBeingDragged
                val pointerIndex = ev.findPointerIndex(pointerId)
                if (pointerIndex == -1) {
                    Logger2.e(TAG, "Invalid pointerId:$pointerId in onInterceptTouchEvent")
                    return isBeingDragged
                }
                val y = ev.getY(pointerIndex)
                val dy = abs(y - lastTouchY)
                // Calls super so this class's override, which always reports vertical, is
                // bypassed. A drag starts only when movement exceeds touch slop and this view, as
                // a nested-scrolling parent, is not already taking a vertical nested scroll from a
                // child.
                if (dy > touchSlop && (2 and super.getNestedScrollAxes()) == 0) {
                    isBeingDragged = true
                    lastTouchY = y
                    ensureVelocityTracker()
                    velocityTracker?.addMovement(ev)
                    nestedOffsetY = 0f
                    // Stops ancestors from intercepting the rest of this gesture once this view
                    // owns the drag.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = ev.y
                activePointerId = ev.getPointerId(0)
                resetVelocityTracker()
                velocityTracker?.addMovement(ev)
                // Updates the scroller before checking it, so a fling still in motion makes this
                // down start a drag and the touch is intercepted.
                scroller.computeScrollOffset()
                isBeingDragged = !scroller.isFinished
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isBeingDragged = false
                activePointerId = -1
                recycleVelocityTracker()
                // Snaps back into range when the gesture ends outside [0, scrollRange]; a redraw
                // is scheduled only if springBack started an animation.
                if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) ViewCompat.postInvalidateOnAnimation(this)
                stopNestedScroll()
            }
            MotionEvent.ACTION_POINTER_UP -> onPointerUp(ev)
        }
        return isBeingDragged
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        ensureVelocityTracker()
        // The copy is shifted by nestedOffsetY for the velocity tracker only; scroll math below
        // reads the raw event.
        val vtev = MotionEvent.obtain(ev)
        val actionMasked = ev.actionMasked
        if (actionMasked == MotionEvent.ACTION_DOWN) nestedOffsetY = 0f
        vtev.offsetLocation(0f, nestedOffsetY)
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Touching during a fling catches it: the fling stops and the gesture is treated
                // as a drag at once.
                isBeingDragged = !scroller.isFinished
                if (isBeingDragged) parent?.requestDisallowInterceptTouchEvent(true)
                if (!scroller.isFinished) stopFling()
                lastTouchY = ev.y
                activePointerId = ev.getPointerId(0)
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = ev.findPointerIndex(activePointerId)
                // When the tracked pointer is missing from the event, the event is still recorded
                // for velocity and passed to the WebView, but this view does not scroll.
                if (activePointerIndex == -1) {
                    Logger2.e(TAG, "Invalid pointerId:$activePointerId in onTouchEvent")
                    velocityTracker?.addMovement(vtev)
                    vtev.recycle()
                    return super.onTouchEvent(ev)
                }
                val y = ev.getY(activePointerIndex)
                // Positive dy means the finger moved up, so content scrolls down; the parent may
                // pre-consume part of it and shift this view, and that shift is added to
                // nestedOffsetY.
                var dy = lastTouchY - y
                if (dispatchNestedPreScroll(0, dy.toInt(), scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH)) {
                    dy -= scrollConsumed[1].toFloat()
                    nestedOffsetY += scrollOffset[1].toFloat()
                }
                if (!isBeingDragged && Math.abs(dy) > touchSlop) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    isBeingDragged = true
                    // The slop distance is taken out of the first dragged step so content does not
                    // jump. Example: dy 20 with slop 8 scrolls 12.
                    if (dy > 0) dy -= touchSlop.toFloat()
                    else dy += touchSlop.toFloat()
                }
                if (isBeingDragged) {
                    // Reference Y is adjusted by how far a nested parent moved this view, so the
                    // next dy measures only finger motion.
                    lastTouchY = y - scrollOffset[1]
                    val oldY = scrollY
                    val range = scrollRange
                    // When the drag hits a bound and there is no touch nested parent, velocity
                    // samples are cleared so the release does not fling.
                    if (handleOverScroll(0, dy.toInt(), scrollX, oldY, scrollX, range, 0, 0, true) && !hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
                        velocityTracker?.clear()
                    }
                    val scrolledDeltaY = scrollY - oldY
                    // The part of dy this view could not scroll is offered to the parent. Example:
                    // dy 30, scrolled 20 gives 10 unconsumed; any view shift that results is
                    // applied to lastTouchY and nestedOffsetY.
                    val unconsumedY = (dy - scrolledDeltaY).toInt()
                    scrollConsumed[1] = 0
                    dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY, scrollOffset, ViewCompat.TYPE_TOUCH, scrollConsumed)
                    lastTouchY -= scrollOffset[1].toFloat()
                    nestedOffsetY += scrollOffset[1].toFloat()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                // A new finger becomes the active pointer, and tracking continues from its Y.
                lastTouchY = ev.getY(index)
                activePointerId = ev.getPointerId(index)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                onPointerUp(ev)
                // onPointerUp may have switched the active pointer, so the reference Y is re-read
                // from whichever pointer is active now.
                lastTouchY = ev.getY(ev.findPointerIndex(activePointerId))
            }
            MotionEvent.ACTION_UP -> {
                // Velocity is measured in pixels per second, capped at the maximum fling velocity.
                // It is negated because an upward finger velocity (negative) scrolls content down.
                // Example: -3000 becomes a fling of 3000.
                velocityTracker?.computeCurrentVelocity(1000, maximumFlingVelocity)
                val velocityY = velocityTracker?.getYVelocity(activePointerId) ?: 0f
                if (abs(velocityY) > minimumFlingVelocity) {
                    // The parent gets the first chance at the fling; only if it declines is the
                    // fling reported and run here.
                    if (!dispatchNestedPreFling(0f, -velocityY)) {
                        dispatchNestedFling(0f, -velocityY, true)
                        fling(-velocityY.toInt())
                    }
                } else {
                    if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) ViewCompat.postInvalidateOnAnimation(this)
                }
                activePointerId = -1
                endDrag()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isBeingDragged) {
                    if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) ViewCompat.postInvalidateOnAnimation(this)
                }
                activePointerId = -1
                endDrag()
            }
        }
        // Every action ends with the offset copy added to the tracker and recycled, and the
        // WebView also receives the raw event.
        velocityTracker?.addMovement(vtev)
        vtev.recycle()
        return super.onTouchEvent(ev)
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // When a child asks this view not to intercept, velocity samples are dropped because the
        // gesture now belongs to that child.
        if (disallowIntercept) recycleVelocityTracker()
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    // implements NestedScrollingChild
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // All nested-scrolling calls are delegated to childHelper, which looks up and tracks the
        // parent; overloads without a type argument use TYPE_TOUCH.
        childHelper.isNestedScrollingEnabled = enabled
    }

    // implements NestedScrollingChild
    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    // implements NestedScrollingChild
    override fun startNestedScroll(axes: Int): Boolean {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH)
    }

    // implements NestedScrollingChild2
    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return childHelper.startNestedScroll(axes, type)
    }

    // implements NestedScrollingChild
    override fun stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH)
    }

    // implements NestedScrollingChild2
    override fun stopNestedScroll(type: Int) {
        childHelper.stopNestedScroll(type)
    }

    // implements NestedScrollingChild
    override fun hasNestedScrollingParent(): Boolean {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)
    }

    // implements NestedScrollingChild2
    override fun hasNestedScrollingParent(type: Int): Boolean {
        return childHelper.hasNestedScrollingParent(type)
    }

    // implements NestedScrollingChild
    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_TOUCH)
    }

    // implements NestedScrollingChild2
    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?, type: Int
    ): Boolean {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
    }

    // implements NestedScrollingChild3
    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?, type: Int, consumed: IntArray
    ) {
        // The NestedScrollingChild3 form fills consumed[1] with what the parent took, which is why
        // callers reset it to 0 first and subtract it afterward.
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)
    }

    // implements NestedScrollingChild
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH)
    }

    // implements NestedScrollingChild2
    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?,
        offsetInWindow: IntArray?, type: Int
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    // implements NestedScrollingChild
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    // implements NestedScrollingChild
    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun getNestedScrollAxes(): Int {
        // Always reports vertical to callers of this override, regardless of any nested scroll
        // actually in progress.
        return ViewCompat.SCROLL_AXIS_VERTICAL
    }

    //endregion

    //region 圆角

    /**Card.radius*/
    private var cornerRadii: FloatArray =
        FloatArray(8)

    override fun onDraw(canvas: Canvas) {
        // The canvas is translated by the scroll offset, so the clip rectangle is placed at
        // scrollX and scrollY to stay fixed over the visible area while content scrolls.
        val left = scrollX.toFloat()
        val top = scrollY.toFloat()
        val right = scrollX + measuredWidth.toFloat()
        val bottom = scrollY + measuredHeight.toFloat()

        val maskPath = Path()
        maskPath.addRoundRect(RectF(left, top, right, bottom), cornerRadii, Path.Direction.CW)
        // Clipping happens before super.onDraw, so all web content is drawn inside the rounded
        // shape.
        canvas.clipPath(maskPath)
        super.onDraw(canvas)
    }

    fun setRadius(radius: Float) {
        cornerRadii = floatArrayOf(
            radius, radius,
            radius, radius,
            radius, radius,
            radius, radius
        )
    }

    fun setRadius(topRadius: Float,bottomRadius: Float) {
        // The first four values cover the two top corners and the last four the two bottom
        // corners, so top and bottom can be rounded differently. Nothing here triggers a redraw,
        // so the new radii show on the next draw.
        cornerRadii = floatArrayOf(
            topRadius, topRadius,
            topRadius, topRadius,
            bottomRadius, bottomRadius,
            bottomRadius, bottomRadius
        )
    }

    //endregion

    companion object {
        private const val TAG = "tag_web_view"
    }
}
