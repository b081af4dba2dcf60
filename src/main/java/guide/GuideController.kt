/*
 * Drives a sequence of guide overlay pages over a host view hierarchy. applyParams copies a
 * GuideParams into the controller and resolves the parent container and anchor view. start then
 * posts to the parent and walks the pages from index 0 through showCurrentPage, showPage and
 * showNext. Each page becomes a GuideLayout inserted into the parent, and its dismiss listener
 * moves on to the next page after the configured delay. GuideStore records which page tags and
 * which overall tag were shown, so shown pages are skipped unless forceShow is set. applyParams
 * must run before start, currentPage or removeCurrentPage, because guidePages is lateinit.
 */
package guide

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import app.log.Logger2
import com.lanlatix.frame.guide.core.view.GuideLayout

class GuideController {

    /**
     * The overlay of the page now on screen; each showPage call replaces it, and dismiss and
     * removeCurrentPage act on it.
     */
    private var layout: GuideLayout? = null

    /**
     * 引导页集合
     */
    private lateinit var guidePages: List<GuideBuilder>

    /**
     * 添加[layout]的父布局
     */
    private var parent: ViewGroup? = null

    /**
     * 蒙层插入位置的锚点视图
     */
    private var anchorView: View? = null

    /**
     * 引导页显示的延迟时间，默认`0`
     */
    private var delay = 0L

    /**
     * 当前引导的tag
     */
    private var tag: String? = null

    /**
     * 强制显示
     */
    private var forceShow = false

    /**
     * 当前引导页下标
     */
    private var pageIndex = 0

    /**
     * 延时任务
     */
    private var delayedTask: Runnable? = null

    /**
     * 自动消失任务
     */
    private var autoDismissTask: Runnable? = null

    /**
     * Set by start and cleared when the last page is passed, a page fails its checks, the overall
     * tag was already shown, or reset is called.
     */
    var isShowing: Boolean = false
        private set

    private var onShow: ((String?) -> Unit)? = null

    var onDismiss: ((String?) -> Unit)? = null
        private set

    /**
     * Resolution order matters: the activity's content view is tried first, and a dialog's content
     * view overrides it if both are set. parentId is then looked up inside whichever content view
     * was found, and anchorId is searched inside that resulting parent.
     */
    fun applyParams(guideParams: GuideParams) {
        guidePages = guideParams.pages
        guideParams.activity?.run {
            this@GuideController.parent = findViewById<View>(android.R.id.content) as? ViewGroup
        }
        guideParams.dialog?.run {
            parent = findViewById<View>(android.R.id.content) as? ViewGroup
        }
        guideParams.parentId?.run {
            parent = parent?.findViewById(this)
        }
        guideParams.anchorId?.run {
            anchorView = parent?.findViewById(this)
        }
        delay = guideParams.delay
        forceShow = guideParams.forceShow
        tag = guideParams.tag
        onShow = guideParams.onShow
        onDismiss = guideParams.onDismiss
    }

    /**
     * Null when pageIndex is out of range, e.g. index 2 with only two pages.
     */
    val currentPage: GuideBuilder?
        get()= guidePages.getOrNull(pageIndex)

    fun dismiss() {
        layout?.dismiss()
    }

    fun reset() {
        // Cancels a next page still waiting in showNext's delay and a pending auto-dismiss.
        parent?.removeCallbacks(delayedTask)
        parent?.removeCallbacks(autoDismissTask)
        // Rewinds to the first page so a later start begins again; an overlay already added is
        // left in place.
        isShowing = false
        pageIndex = 0
    }

    /**
     * 开始显示引导层
     */
    fun start() {
        // Stops a second start while a sequence is running.
        if (isShowing) return
        isShowing = true
        if (parent == null) {
            Logger2.w(
                    "GuideController",
                    "can't find parent view to add guide, check NewbieGuide.with() pass the right Activity"
            )
            return
        }

        if (guidePages.isEmpty()) return

        // The whole sequence is skipped once an earlier showPage has recorded its overall tag,
        // unless forceShow is set.
        if (GuideStore.isShown(tag) && !forceShow) {
            isShowing = false
            return
        }

        // The first page runs from the parent's message queue rather than inside start.
        parent?.post {
            pageIndex = 0
            showCurrentPage()
        }
    }

    private fun showCurrentPage() {
        val current = currentPage ?: return
        // Pages whose own tag was already shown are skipped at once with no delay, so one call can
        // pass over several shown pages in a row.
        if(GuideStore.isShown(current.tag) && !forceShow) {
            showNext(0)
            return
        }
        showPage(current)
    }

    private fun showPage(page: GuideBuilder) {
        // check条件: 当前页高亮元素状态可见
        if (!page.areHighlightsAttached(parent!!)) {
            isShowing = false
            return
        }
        // check条件: 当前页的条件状态
        if(page.condition?.invoke() == true) {
            // Both checks end the whole sequence rather than moving on to the next page.
            isShowing = false
            return
        }

        val guideLayout = GuideLayout(page, parent!!.context)
        guideLayout.clipChildren = page.blockTouch
        layout = guideLayout
        // Inserting at the anchor's index puts the overlay below the anchor and every child after
        // it. With no anchor, indexOfChild returns -1 and addView appends the overlay on top of
        // all children.
        parent?.addView(guideLayout, parent?.indexOfChild(anchorView) ?: -1, ViewGroup.LayoutParams(-1, -1))
        layout?.setOnGuideLayoutDismissListener(object : GuideLayout.OnDismissListener {
            override fun onDismiss(guideLayout: GuideLayout) {
                // Cancelling the pending auto-dismiss keeps it from firing on an overlay that is
                // gone; the next page is then scheduled with the controller's delay.
                parent?.removeCallbacks(autoDismissTask)
                onDismiss?.invoke(page.tag)
                showNext(delay)
            }
        })
        onShow?.invoke(page.tag)
        page.autoDismiss?.run {
            // Auto-dismiss is armed only when it is enabled with a positive delay, e.g. a
            // delayTime of 3000 dismisses the overlay 3000 ms after it was added.
            if(isAuto && delayTime > 0) {
                parent?.removeCallbacks(autoDismissTask)
                autoDismissTask = Runnable { guideLayout.dismiss() }
                parent?.postDelayed(autoDismissTask, delayTime)
            }
        }
        // Each shown page records both its own tag and the controller tag, so after the first page
        // appears a later start is blocked even if later pages were never reached.
        GuideStore.markShown(page.tag)
        GuideStore.markShown(tag)
    }

    /**
     * 当元素被重置后，移除当前蒙层，并重新显示
     */
    fun removeCurrentPage() {
        val current = currentPage ?: return
        if(current.cancelable) {
            current.highlights.forEach { it.reset() }
        }
        // The overlay is rebuilt only while it is still a child of parent. showPage repeats its
        // checks, so a detached highlight or a true condition ends the sequence here.
        if(isShowing && parent != null && parent?.indexOfChild(layout) != -1) {
            parent?.removeView(layout)
            showPage(current)
        }
    }


    /**
     * 显示下一页
     * @param delay 延迟多少毫秒显示，单位毫秒
     */
    private fun showNext(delay: Long) {
        // With three pages index 2 is the last: showNext from index 1 moves to 2, and from 2 it
        // ends the sequence.
        if (pageIndex < guidePages.size - 1) {
            pageIndex++
            if (delay > 0) {
                // The task is kept in delayedTask so that reset can cancel it.
                delayedTask = Runnable { showCurrentPage() }
                parent?.postDelayed(delayedTask, delay)
            } else {
                showCurrentPage()
            }
        } else {
            isShowing = false
        }
    }

    /**
     * Its scalar fields are copied by applyParams, while pages is kept by reference, so the
     * controller reads the same list.
     */
    class GuideParams {
        // ============================ 蒙层注入 ====================================

        /**
         * 注入顶层布局，[Activity]对象
         */
        var activity: Activity? = null

        /**
         * 注入顶层布局，[Dialog]对象
         */
        var dialog: Dialog? = null

        /**
         * 延迟多久后再显示蒙层，默认`0`
         */
        var delay: Long = 0

        /**
         * 指定注入顶层布局的父视图id，默认[android.R.id.content]
         */
        var parentId: Int? = null

        /**
         * 注入位置的锚点视图id，蒙层插入在此视图所在位置
         * 不指定[anchorId]时蒙层置于所有视图的顶部
         */
        var anchorId: Int? = null

        /**
         * 指定当前蒙层的唯一性
         */
        var tag: String? = null

        /**
         * 强制显示，即蒙层一直展示(测试)
         */
        var forceShow: Boolean = false

        /**
         * 引导页面集合
         */
        val pages = mutableListOf<GuideBuilder>()

        /**
         * 显示蒙层回调
         */
        var onShow:((String?)->Unit)?=null

        /**
         * dismiss蒙层
         */
        var onDismiss:((String?)->Unit)?=null
    }

    companion object
}
