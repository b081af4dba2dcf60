/*
 * Holds the floating kit's enabled and shown state and serves as its entry point. init registers
 * the activity lifecycle tracker and initializes the kit view manager. enable re-adds the
 * performance icon if it was hidden, and disable removes the known kit views. callback is run by
 * PerformanceIconView when it is dismissed.
 */
package com.lanlatix.frame.debug.floatkit

import android.app.Application

public class FloatKitConfig {
    private var application: Application? = null
    var isEnabled: Boolean = true
        private set
    private var shown: Boolean = true
    private var showOnStart: Boolean = false
    public var callback: (() -> Unit)? = null

    public fun init(application: Application, showOnStart: Boolean) {
        this.application = application
        this.showOnStart = showOnStart
        // Each call registers a new tracker, so calling init more than once would duplicate every
        // lifecycle event.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        shown = this.showOnStart
        kitViewManager().initialize(application, shown)
    }

    public fun resetKitViews() {
        kitViewManager().removeKitView(PerformanceIconView::class.java.simpleName)
        kitViewManager().removeKitView(CheckDrawKitView::class.java.simpleName)
        kitViewManager().removeKitView(ViewCheckKitView::class.java.simpleName)
        kitViewManager().removeKitView(DebugPanelKitView::class.java.simpleName)
    }

    public fun enable() {
        if (!isEnabled) {
            isEnabled = true
        }
        // The icon is added only when it is not already shown, so repeated enable calls do not add
        // duplicates.
        if (!shown) {
            addKitView()
        }
        shown = true
    }

    public fun disable() {
        isEnabled = false
        shown = false
        // Removes kit views by their simple class name, which is the tag KitViewRequest assigns.
        resetKitViews()
    }

    public fun addKitView() {
        val requestInfo = KitViewRequest(PerformanceIconView::class.java)
        requestInfo.mode = 1
        kitViewManager().addKitView(requestInfo)
    }
}
