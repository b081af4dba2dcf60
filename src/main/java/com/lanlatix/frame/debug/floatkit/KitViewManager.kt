/*
 * Keeps two insertion-ordered maps: requests by tag, which outlive activities, and built views by
 * activity, then tag. addKitView records the request and builds it on its activity;
 * registerActivity replays every request on a new one; removeKitView drops the request and
 * destroys its view on every activity, while removeActivity destroys only that activity's views
 * and keeps the requests.
 */
package com.lanlatix.frame.debug.floatkit

import android.app.Activity
import android.app.Application
import android.view.View

/**
 * Keeps the float kit views of each activity by tag. A requested view is put on the activity of its request and on
 * every activity registered later, until it is removed.
 */
class KitViewManager {
    private val views = LinkedHashMap<Activity, LinkedHashMap<String, FloatView>>()
    private val requests = LinkedHashMap<String, KitViewInfo>()

    fun initialize(application: Application, shown: Boolean) {
        if (shown) floatKitConfig().addKitView()
    }

    fun addKitView(request: KitViewRequest) {
        requests[request.tag] = KitViewInfo(request.targetClass, request.tag, request.mode, request.bundle)
        addTo(request.activity, requests.getValue(request.tag))
    }

    private fun addTo(activity: Activity, info: KitViewInfo) {
        val byTag = views.getOrPut(activity) { LinkedHashMap() }
        // A tag already built on this activity is skipped, so replaying requests never builds it
        // twice.
        if (byTag.containsKey(info.tag)) return
        // Class.newInstance needs a public no-argument constructor and throws without one.
        val view = info.kitViewClass.newInstance()
        byTag[info.tag] = view
        view.performCreate(activity)
    }

    fun removeKitView(tag: String) {
        requests.remove(tag)
        views.values.forEach { it.remove(tag)?.performDestroy() }
    }

    fun findKitView(activity: Activity?, tag: String): FloatView? = activity?.let { views[it] }?.get(tag)

    fun findKitViews(activity: Activity): Map<String, FloatView> = views[activity].orEmpty()

    fun registerActivity(activity: Activity?) {
        activity ?: return
        requests.values.forEach { addTo(activity, it) }
    }

    fun removeActivity(activity: Activity) {
        views.remove(activity)?.values?.forEach { it.performDestroy() }
    }

    fun showKitViews() = setVisibility(View.VISIBLE)

    fun hideKitViews() = setVisibility(View.GONE)

    /**
     * Only hides or shows the frames; the views stay built and registered.
     */
    private fun setVisibility(visibility: Int) {
        views.values.forEach { byTag -> byTag.values.forEach { it.rootView()?.visibility = visibility } }
    }
}
