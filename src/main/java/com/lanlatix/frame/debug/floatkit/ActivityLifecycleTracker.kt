/*
 * Tracks every activity lifecycle event in the app, ignores debug detail activities, and forwards
 * pause and resume to the listeners in LifecycleListenerRegistry. Kit views are attached on
 * resume. A count of started activities shows the kit views when the first activity starts and
 * hides them when the last counted one stops. One shared fragment callback object is registered on
 * each FragmentActivity when it is created and unregistered when it is destroyed. That callback
 * reports fragment attach and detach to the same listeners.
 */
package com.lanlatix.frame.debug.floatkit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.debug.util.LifecycleListenerRegistry
import app.debug.util.ViewUtils
import app.debug.util.isDebugDetailActivity

internal class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

  /**
   * Counts started activities, but only those started while the kit was enabled. The 0-to-1 and
   * 1-to-0 transitions drive showing and hiding.
   */
  private var startedCount = 0

  /**
   * Remembers which activities were counted so a stop only decrements for a matching start; an
   * activity started while disabled is absent here, so its stop leaves the count unchanged.
   */
  private val countedActivities = mutableSetOf<Activity>()

  override fun onActivityPaused(activity: Activity) {
    if (isDebugDetailActivity(activity)) return
    for (listener in LifecycleListenerRegistry.listeners) {
      listener.onActivityPaused(activity)
    }
  }

  override fun onActivityResumed(activity: Activity) {
    if (isDebugDetailActivity(activity)) return
    if (!floatKitConfig().isEnabled) return
    ViewUtils.findAppContentView(activity)
    registerActivity(activity)
    for (listener in LifecycleListenerRegistry.listeners) {
      listener.onActivityResumed(activity)
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    if (isDebugDetailActivity(activity)) return
    if (!floatKitConfig().isEnabled) return
    if (activity is FragmentActivity) {
      // The true flag registers recursively, so fragments nested in child fragment managers are
      // reported too.
      activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    // Returns early only for a debug detail activity with no kit views; every other activity,
    // including a debug one holding kit views, is cleaned up.
    if (kitViewManager().findKitViews(activity).isEmpty() && isDebugDetailActivity(activity)) {
      return
    }
    if (activity is FragmentActivity) {
      activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
    }
    kitViewManager().removeActivity(activity)
  }

  override fun onActivityStarted(activity: Activity) {
    if (isDebugDetailActivity(activity)) return
    if (!floatKitConfig().isEnabled) return
    // Shows kit views only on the first counted start, not on every start.
    if (startedCount == 0) {
      kitViewManager().showKitViews()
    }
    countedActivities.add(activity)
    startedCount++
  }

  override fun onActivityStopped(activity: Activity) {
    if (isDebugDetailActivity(activity)) return
    if (!countedActivities.remove(activity)) return
    // Pre-decrement, so hiding happens when the count reaches zero: start A (1), start B (2), stop
    // A (1), stop B (0, hide).
    if (--startedCount == 0) {
      kitViewManager().hideKitViews()
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    if (isDebugDetailActivity(activity)) return
  }

  companion object {

    private val TAG: String = ActivityLifecycleTracker::class.java.name
    /**
     * Kept in the companion so the same instance is both registered and unregistered, because
     * unregistering matches by instance.
     */
    private val fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
      override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        super.onFragmentAttached(fm, fragment, context)
        TAG
        StringBuilder().append("onFragmentAttached: ").append(fragment)
        for (listener in LifecycleListenerRegistry.listeners) {
          // Attach is reported to listeners as onFragmentStarted, and detach below as
          // onFragmentStopped.
          listener.onFragmentStarted(fragment)
        }
      }

      override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
        super.onFragmentDetached(fm, fragment)
        TAG
        StringBuilder().append("onFragmentDetached: ").append(fragment)
        for (listener in LifecycleListenerRegistry.listeners) {
          listener.onFragmentStopped(fragment)
        }
      }
    }

    private fun registerActivity(activity: Activity?) {
      kitViewManager().registerActivity(activity)
    }
  }
}
