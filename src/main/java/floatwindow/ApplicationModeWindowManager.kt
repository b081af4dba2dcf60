/*
 * Shows float views inside the current activity's own window: they are attached when an activity
 * resumes and detached when it pauses. addView2 queues views while no activity is resumed, and
 * onActivityResumed replays that queue after re-attaching the views it already tracks. The views
 * and viewTypes lists are kept in step, so each type is attached at most once. A non-null token on
 * a view's floatLayoutParams is treated as "currently attached", and onActivityPaused clears it
 * after removal. Adding, removing and lifecycle work run inside runOnUiThread, but hideAll and
 * updateViewLayout do not.
 */
package floatwindow

import android.app.Activity
import android.view.WindowManager
import app.log.Logger2
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.commonui.widget.floatview.BaseFloatProxy
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import java.util.LinkedList

/**
 * 在当前Activity的窗口中显示悬浮窗，随Activity的resume/pause添加和移除
 */

internal class ApplicationModeWindowManager : BaseFloatProxy() {

    /**
     * Starts false and becomes true only in onActivityResumed; while it is false, addView2 queues
     * instead of attaching.
     */
    private var isResumed = false
    /**
     * Holds the views that have been accepted for the activity window; onActivityResumed
     * re-attaches exactly these.
     */
    private val views = mutableListOf<BaseFloatView>()
    /**
     * Parallel list of view types, used only for the duplicate check in addView2 and cleared per
     * entry in removeView.
     */
    private val viewTypes = mutableListOf<String>()
    /**
     * Views requested while paused; they are not in views or viewTypes until the next resume
     * replays them.
     */
    private val queuedViews = LinkedList<BaseFloatView>()

    /**
     * If no usable window manager exists (no activity, or it is finishing), the view is only
     * logged: it is neither queued nor tracked.
     */
    override fun addView2(view: BaseFloatView) {
        runOnUiThread {
            if (!isResumed) {
                queuedViews.add(view)
                return@runOnUiThread
            }
            val windowManager = currentWindowManager
            if (windowManager != null) {
                // A second view with a type that is already tracked is logged and dropped.
                if (viewTypes.contains(view.baseFloatData.getType())) {
                    Logger2.w(
                        TAG_VIEW,
                        view.baseFloatData.getType() + " is exist",
                    )
                } else {
                    try {
                        // A view that still holds a token is already attached, so adding it again
                        // is skipped.
                        if (view.floatLayoutParams.token == null) { // 针对第二次重复添加的解决方案
                            // Tracking happens before windowManager.addView, so a view whose add
                            // throws stays tracked and the next onActivityResumed tries to attach
                            // it again.
                            views.add(view)
                            viewTypes.add(view.baseFloatData.getType())
                            // Uses the application window type, unlike the overlay type set by the
                            // system-mode manager.
                            view.floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
                            view.setupWindowManager(this@ApplicationModeWindowManager)
                            windowManager.addView(view, view.floatLayoutParams)
                            // Create, start and resume run only on this first attach; later
                            // resumes call only onResume.
                            view.onCreate()
                            view.onStart()
                            view.onResume()
                        } else {
                            Logger2.d(
                                TAG_VIEW,
                                "ApplicationModeWindowManager, already addView, " +
                                        "view: $view, currentWindowManager: $windowManager",
                            )
                        }
                    } catch (e: Exception) {
                        // addView may fail, ignore
                    }
                }
            }
            Logger2.d(
                TAG_VIEW,
                "ApplicationModeWindowManager, addView, " +
                        "view: $view, currentWindowManager: $currentWindowManager",
            )
        }
    }

    /**
     * Re-attaches through the resumed activity's own window manager, not through
     * currentWindowManager.
     */
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        runOnUiThread {
            views.forEach { view ->
                if (view.floatLayoutParams.token == null) { // 针对第二次重复添加的解决方案
                    try {
                        activity.windowManager.addView(view, view.floatLayoutParams)
                        view.onResume()
                    } catch (e: Exception) {
                        // addView may fail, ignore
                    }
                } else {
                    Logger2.d(
                        TAG_VIEW,
                        "ApplicationModeWindowManager, onResume, already addView: $view," +
                                " currentWindowManager: ${activity.windowManager}",
                    )
                }
                Logger2.d(
                    TAG_VIEW,
                    "ApplicationModeWindowManager, onResume, addView: $view," +
                            " currentWindowManager: ${activity.windowManager}",
                )
            }
            // Set before the queue is replayed so the replayed addView2 calls attach instead of
            // queueing again.
            isResumed = true
            // Copies and then empties the queue, so an addView2 call that queues again does not
            // change the list being iterated. With queued [A, B], the copy is [A, B], the queue
            // becomes empty, and A and B are each passed to addView2.
            LinkedList(queuedViews).apply {
                queuedViews.clear()
            }.forEach {
                addView2(it)
            }
        }
    }

    /**
     * Iterates a snapshot, so the views list can change during the onActivityFinished callbacks
     * without disturbing the loop.
     */
    override fun onActivityChanged(activity: Activity) {
        runOnUiThread {
            ArrayList<BaseFloatView>().apply {
                addAll(views)
            }.forEach {
                it.onActivityFinished(activity)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        runOnUiThread {
            // Cleared first, so any addView2 call made from now on goes into the queue.
            isResumed = false
            views.forEach { view ->
                if (view.floatLayoutParams.token != null) {
                    try {
                        // Detaches synchronously; the views stay in views and viewTypes so the
                        // next resume can put them back.
                        activity.windowManager.removeViewImmediate(view)
                        view.onPause()
                    } catch (e: Exception) {
                        Logger2.e(TAG_VIEW, "onPause, removeViewImmediate $view fail", e)
                    }
                    // Cleared even when removal failed, which makes onActivityResumed treat the
                    // view as detached and add it again.
                    view.floatLayoutParams.token = null
                } else {
                    Logger2.d(
                        TAG_VIEW,
                        "ApplicationModeWindowManager, onPause, already removeView: $view, " +
                                "activity.windowManager: ${activity.windowManager}",
                    )
                }
                Logger2.d(
                    TAG_VIEW,
                    "ApplicationModeWindowManager, onPause, removeViewImmediate: $view, " +
                            "activity.windowManager: ${activity.windowManager}",
                )
            }
        }
    }

    /**
     * Hides only the first tracked view of that type, on the calling thread.
     */
    override fun hideAll(type: String, reason: String) {
        val view = findFloatView(type)
        view?.let {
            it.hide(reason)
        }
    }

    /**
     * Stops tracking the view and runs pause, stop and destroy before detaching it. A view with no
     * token may still be sitting in the pending queue.
     */
    override fun removeView(view: BaseFloatView, reason: String) {
        runOnUiThread {
            views.remove(view)
            viewTypes.remove(view.baseFloatData.getType())
            view.onPause()
            view.onStop()
            view.onDestroy()
            if (view.floatLayoutParams.token != null) {
                try {
                    currentWindowManager?.removeViewImmediate(view)
                } catch (e: Throwable) {
                    Logger2.e(
                        TAG_VIEW,
                        "ApplicationModeWindowManager, removeView crash",
                    )
                }
            } else {
                if (queuedViews.remove(view)) {
                    Logger2.d(
                        TAG_VIEW,
                        "ApplicationModeWindowManager, removeView from toAddViewQueue, " +
                                "reason: $reason, view: $view",
                    )
                } else {
                    Logger2.d(
                        TAG_VIEW,
                        "ApplicationModeWindowManager, already removeView, " +
                                "reason: $reason, view: $view",
                    )
                }
            }
            Logger2.d(
                TAG_VIEW,
                "ApplicationModeWindowManager, removeView, reason: $reason, view: $view",
            )
        }
    }

    /**
     * Only views holding a token are updated; detached views ignore the new params.
     */
    override fun updateViewLayout(view: BaseFloatView, params: WindowManager.LayoutParams) {
        if (view.floatLayoutParams.token != null) {
            try {
                currentWindowManager?.updateViewLayout(view, params)
            } catch (e: Throwable) {
                Logger2.e(
                    TAG_VIEW,
                    "ApplicationModeWindowManager, updateViewLayout crash",
                )
            }
        }
    }

    /**
     * Null when there is no referenced activity or it is finishing; callers then skip the window
     * work.
     */
    private val currentWindowManager: WindowManager?
        get() {
            if (activityRef?.get()?.isFinishing == false) {
                return activityRef?.get()?.windowManager
            }
            return null
        }

    /**
     * Returns the first tracked view whose type matches; queued views are not searched.
     */
    fun findFloatView(type: String): BaseFloatView? {
        views.forEach {
            if (it.baseFloatData.getType() == type) {
                return it
            }
        }
        return null
    }

    companion object {
        private const val TAG_VIEW = "tag_float_view"
    }
}
