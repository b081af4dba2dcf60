/*
 * Collects View helpers for visibility, ancestry lookup, lifecycle checks, layout requests, click
 * counting and property animations. The visibility helpers write the visibility flag directly, and
 * setVisibleOrGone routes through setVisible and setGone. safeRequestLayout first asks the private
 * isSafeToRequestLayout check, and posts the request to the view's queue when that check refuses.
 * The property animators start as soon as they are built; shakeRotation also returns its animator
 * so the caller can cancel it.
 */
package app.ui.extensions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Interpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.lanlatix.frame.util.runOnUiThread
import androidx.appcompat.app.AppCompatActivity

/**
 * 将View设置为隐藏状态
 */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/**
 * 获取View所属的BaseActivity
 */
fun View.findBaseActivity(): AppCompatActivity? {
    // Unwraps the ContextWrapper chain through baseContext, because a view's context may wrap the
    // activity; a context that is not a wrapper ends the walk with null.
    var context = this.context
    while (context is ContextWrapper) {
        // Both BaseActivity classes (frame's and the app screens') are AppCompatActivities.
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * 获取View的LayoutInflater
 */
val View.viewLayoutInflater: LayoutInflater
    get() { return this.context.layoutInflater }

/**
 * 获取Context的LayoutInflater
 */
val Context.layoutInflater: LayoutInflater get() { return LayoutInflater.from(this) }

/**
 * 获取View的所在位置的矩形
 */
fun View.getBoundsRect(): Rect { return Rect(left, top, right, bottom) }

/**
 * 将View设置为消失状态
 */
fun View.setGone() {
    visibility = View.GONE
}

/**
 * 检查View的绑定生命周期是否有效
 *
 * @return 如果View绑定的生命周期有效返回true，否则返回false
 */
fun View.isViewBindingValid(): Boolean {
    // isAtLeast(INITIALIZED) is false only for DESTROYED, so any live owner gives true; no owner
    // in the view tree, or a thrown exception, gives false.
    return findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
        try {
            lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)
        } catch (e: Exception) {
            Log.e("Fragment", "isViewBindingValid return false, for ${e.message}")
            false
        }
    } ?: false
}

/**
 * 检查是否安全调用requestLayout()
 */
private fun isSafeToRequestLayout(view: View): Boolean {
    // Outside a layout pass, a pending request on any ancestor refuses the call; during a layout
    // pass, only a request already pending on this view refuses it.
    if (!view.isInLayout) {
        var parent = view.parent
        while (parent != null) {
            if (parent.isLayoutRequested) {
                return false
            }
            parent = parent.parent
        }
    } else if (view.isLayoutRequested) {
        return false
    }
    return true
}

/**
 * 添加一个缩放动画效果，造成视图缩放的效果，带1.2倍的效果
 */
fun View.animateScalePulse(scale: Float = 1.2f, duration: Long = 300L, interpolator: Interpolator? = null) {
    val animatorSet = AnimatorSet()
    // Keyframes 1.0, scale, 1.0 grow and shrink each axis within one duration, so by default the
    // view peaks at 1.2 midway.
    val scaleXAnimator = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, scale, 1.0f)
    val scaleYAnimator = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, scale, 1.0f)

    animatorSet.duration = duration
    interpolator?.let {
        animatorSet.interpolator = interpolator
    }

    animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
    animatorSet.start()
}

/**
 * 在UI线程上安全地运行
 */
fun View.postSafely(action: Runnable) {
    post { runOnUiThread(action) }
}

/**
 * 异步请求视图的layout
 */
fun View.safeRequestLayout() {
    if (isSafeToRequestLayout(this)) {
        requestLayout()
    } else {
        // The request runs later from the view's message queue instead of inside the current call.
        post { requestLayout() }
    }
}

/**
 * 提供设置计数点击超过完成特定次数可执行特定操作的快捷方式。
 * 例如，当用户连续点击某个视图超过一定次数时，我们需要进行某些操作或提示。
 *
 * @param count       期望的点击次数
 * @param interval    每次点击之间的时间间隔，单位毫秒
 * @param callback    当达到设置的点击次数并且满足时间间隔时，应执行的回调方法
 */
fun View.setContinueClicksListener(
    count: Int = 10,
    interval: Long = 300L,
    callback: ((View) -> Unit)
) {
    // With the defaults, the window is 10 × 300 = 3000 ms. The callback fires only when the oldest
    // of the last count clicks falls inside it.
    val windowTime = count * interval
    val hits = LongArray(count)
    setOnClickListener {
        // Shifting left keeps hits as a sliding record of the latest count click times, with the
        // newest at the end.
        System.arraycopy(hits, 1, hits, 0, hits.size - 1)
        hits[hits.size - 1] = SystemClock.uptimeMillis()
        if (hits[0] >= SystemClock.uptimeMillis() - windowTime) {
            callback(this)
            // Zeroing the record means another full run of count clicks is needed before the next
            // callback.
            for (i in hits.indices) {
                hits[i] = 0L
            }
        }
    }
}

/**
 * 设置View的可见性
 *
 * @param visible 控制View是否显示
 */
fun View.setVisibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 切换View的可见性
 *
 * @param visible 如果为true则设置为可见否则为消失状态
 */
fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) {
        setVisible()
    } else {
        setGone()
    }
}

/**
 * 以旋转方式往复摆动View的动画
 * @see [PropertyValuesHolder.ofFloat]
 */
fun View.shakeRotation(amplitude: Float, ratio: Float, repeatCount: Int, animDuration: Long, interpolatorDrLength: Long): ObjectAnimator {
    // Keyframes -amplitude, amplitude, 0 end each pass upright. REVERSE alternates the direction,
    // so repeatCount 2 gives three passes of animDuration each.
    return ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.ROTATION, -amplitude, amplitude, 0f)
    ).apply {
        duration = animDuration
        this.repeatCount = repeatCount
        repeatMode = (ValueAnimator.REVERSE)
        interpolator = PulseInterpolator(ratio, animDuration, interpolatorDrLength)
        start()
    }
}

/**
 * 将View设置为可见状态
 */
fun View.setVisible() {
    visibility = View.VISIBLE
}
