/*
 * Base for float windows that is also a LifecycleOwner and ViewModelStoreOwner, so lifecycle-aware
 * code and view models can bind to it. Its lifecycle moves only when the on* methods are called,
 * and onDestroy also clears the view models. Removal in this class goes through dismiss. Dismiss
 * cancels any pending delayed dismiss and asks the BaseFloatProxy from setupWindowManager to
 * remove the view with the last recorded reason. It then runs onSelfRemovedCallback. In
 * MODE_MANUAL, hide leaves the view up, and an attached view hidden manually is dismissed after
 * five seconds.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.uiThreadHandler
import com.lanlatix.weparty.commonui.widget.floatview.BaseFloatProxy
import floatdata.FloatData

/**
 * 浮动窗口
 */
abstract class BaseFloatView(
    baseFloatData: FloatData
) : SwipeToTopConstraintLayout(AppUtil.appContext), LifecycleOwner, ViewModelStoreOwner {

    var windowManager: BaseFloatProxy? = null

    var onSelfRemovedCallback: (() -> Unit)? = null

    var baseFloatData: FloatData = baseFloatData

    /**
     * Built once during construction by calling the abstract getWindowLayoutParams from this base
     * class, before a subclass's own properties are initialized.
     */
    val floatLayoutParams: WindowManager.LayoutParams = getWindowLayoutParams()

    override val viewModelStore: ViewModelStore = ViewModelStore()

    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private var lastHideReason = ""

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    /**
     * 获取浮动窗的布局参数。这个函数应该被子类实现，用于设置窗口的位置、大小和其他属性。
     *
     * @return 返回一个 WindowManager.LayoutParams 对象，该对象包含了窗口的位置、大小和其他属性。
     */
    protected abstract fun getWindowLayoutParams(): WindowManager.LayoutParams

    /**
     * Only an attached view in manual mode schedules hideRunnable, which dismisses it after 5000
     * ms unless dismiss runs first and cancels it.
     */
    override fun hideView(mode: HideMode) {
        super.hideView(mode)
        if (isAttachedToWindow) {
            if (mode == HideMode.MODE_MANUAL) {
                uiThreadHandler.postDelayed(hideRunnable, 5000)
            }
        }
    }

    private var hideRunnable = Runnable {
        dismiss()
    }

    /**
     * 更新最新数据
     * */
    @CallSuper
    open fun updateData(baseFloatData: FloatData) {
        this.baseFloatData = baseFloatData
    }

    /**
     * 生命周期销毁
     * */
    @CallSuper
    open fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        viewModelStore.clear()
    }

    /**
     * 生命周期创建
     * */
    @CallSuper
    open fun onCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * 生命周期停止
     * */
    @CallSuper
    open fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    fun dismiss() {
        uiThreadHandler.removeCallbacks(hideRunnable)
        // With no window manager set, removal is skipped but the callback still runs.
        windowManager?.removeView(this, lastHideReason)
        onSelfRemovedCallback?.invoke()
    }

    /**
     * activity 生命周期恢复
     * */
    @CallSuper
    open fun onResume() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * activity 生命周期开始
     * */
    @CallSuper
    open fun onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * 当浮动窗显示时执行
     */
    open fun onShow() {}

    /**
     * 当浮动窗被隐藏时执行
     */
    open fun onHide() {}

    /**
     * 生命周期暂停
     * */
    @CallSuper
    open fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    /**
     * activity 生命周期结束
     * */
    open fun onActivityFinished(activity: Activity) {
        // Only manually hidden views are dismissed here; in other modes this does nothing.
        if (hideMode == HideMode.MODE_MANUAL) {
            dismiss()
        }
    }

    fun hide(reason: String) {
        lastHideReason = reason
        // Manual mode keeps the view and only records the reason for a later dismiss.
        if (hideMode == HideMode.MODE_MANUAL) {
            return
        }
        dismiss()
    }

    /** Removes this float view from its window, with the reason it gives. */
    fun selfRemove(reason: String) {
        lastHideReason = reason
        dismiss()
    }

    fun setContentView(view: View) {
        // The child spans the width, wraps its height and is constrained to all four parent edges;
        // each call adds another child.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        view.layoutParams = params

        addView(view)
    }

    /**
     * 设置窗口管理器。
     */
    fun setupWindowManager(windowManager: BaseFloatProxy) {
        this.windowManager = windowManager
    }
}
