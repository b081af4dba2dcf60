/*
 * A sticky 80 dp floating icon showing performance figures from performanceDataController. A
 * main-thread loop refreshes it once per second. Each run copies the controller's current texts
 * into the views, refreshes the controller, tints the background by progress and reschedules
 * itself. The icon registers as a lifecycle listener on attach, so pausing its activity stops the
 * loop and resuming restarts it. onDestroy stops the loop and unregisters.
 */
package com.lanlatix.frame.debug.floatkit

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.debug.util.LifecycleListener
import app.debug.util.LifecycleListenerRegistry
import com.lanlatix.frame.debug.R
import com.lanlatix.frame.debug.datasource.FloatKitPrefs
import com.lanlatix.frame.debug.datasource.performanceDataController
import com.lanlatix.frame.util.ScreenUtil

internal class PerformanceIconView : FloatView(), Runnable, LifecycleListener {

  private var ramText: TextView? = null
  private var cpuText: TextView? = null
  private var fpsText: TextView? = null
  private var netText: TextView? = null
  private var threadText: TextView? = null
  /**
   * Bound to the main looper so run updates the TextViews on the UI thread.
   */
  private val handler = Handler(Looper.getMainLooper())

  override fun onAttachContext(context: Context) {
    LifecycleListenerRegistry.addListener(this)
  }

  override fun createView(context: Context, root: FrameLayout): View {
    return LayoutInflater.from(context).inflate(R.layout.view_float_icon, root, false)
  }

  override fun onCreateView(root: FrameLayout) {
    contentView()?.id = R.id.kit_float_icon
    ramText = contentView()?.findViewById(R.id.tv_ram)
    cpuText = contentView()?.findViewById(R.id.tv_cpu)
    fpsText = contentView()?.findViewById(R.id.tv_fps)
    netText = contentView()?.findViewById(R.id.tv_net)
    threadText = contentView()?.findViewById(R.id.tv_thread)
    // Removing before posting keeps at most one pending run; otherwise a repeated create would
    // double the update rate.
    handler.removeCallbacks(this)
    handler.post(this)
  }

  override fun isSticky() = true

  override fun onDestroy() {
    super.onDestroy()
    handler.removeCallbacks(this)
    LifecycleListenerRegistry.removeListener(this)
  }

  override fun configureLayoutParams(layoutParams: LayoutParamsWrapper) {
    // Position comes from the values saved in FloatKitPrefs.
    layoutParams.setLeftMargin(FloatKitPrefs.posX)
    layoutParams.setTopMargin(FloatKitPrefs.posY)
    layoutParams.setWidth(ICON_WIDTH)
    layoutParams.setHeight(ICON_HEIGHT)
  }

  override fun onActivityPaused(activity: Activity) {
    // Only the activity hosting this icon matters; pauses of other activities leave the loop
    // running.
    if (activity == currentActivity()) {
      handler.removeCallbacks(this)
    }
  }

  override fun onActivityResumed(activity: Activity) {
    if (activity == currentActivity()) {
      // Same remove-then-post as in onCreateView, so resuming never stacks a second loop.
      handler.removeCallbacks(this)
      handler.post(this)
    }
  }

  override fun resetLayoutParams() {
    super.resetLayoutParams()
    val layoutParams = layoutParams()
    layoutParams.width = ICON_WIDTH
    layoutParams.height = ICON_HEIGHT
    updateLayout()
  }

  public override fun invokeDismissCallback() {
    super.invokeDismissCallback()
    // The config's callback runs after the base dismiss handling; when it is null, nothing more
    // happens.
    val callback = floatKitConfig().callback
    if (callback != null) {
      callback()
    }
  }

  override fun run() {
    // Texts are read before refresh(), so each tick shows the values produced by the previous
    // tick's refresh.
    ramText?.text = performanceDataController.subtitle
    cpuText?.text = performanceDataController.description
    fpsText?.text = performanceDataController.url
    netText?.text = performanceDataController.packageName
    threadText?.text = performanceDataController.title
    performanceDataController.refresh()
    val resources = kitResources()
    if (resources != null) {
      // At or above 80 the background uses color_80EC4747, otherwise color_7F000000; for example,
      // 85 takes the first and 79.9 the second.
      if (performanceDataController.progress >= 80f) {
        contentView()?.setBackgroundColor(resources.getColor(R.color.color_80EC4747))
      } else {
        contentView()?.setBackgroundColor(resources.getColor(R.color.color_7F000000))
      }
    }
    // Reschedules itself every 1000 ms until removeCallbacks is called on pause or destroy.
    handler.postDelayed(this, 1000)
  }

  /**
   * Fragment events are not used by this view.
   */
  override fun onFragmentStarted(f: Fragment) {
  }

  override fun onFragmentStopped(f: Fragment) {
  }

  companion object {

    /**
     * Converted from dp to px once, when the companion is initialized.
     */
    val ICON_WIDTH = ScreenUtil.dpToPx(80f)
    val ICON_HEIGHT = ScreenUtil.dpToPx(80f)
  }
}
