/*
 * Animates the text from a start number to an end number on the main thread by posting handler
 * messages at a fixed frame rate. setIncreaseNum stores the range and duration, and restart begins
 * a run; setFrequency only takes effect at the next start. startCounting derives the frame total,
 * the per-frame step and the delay, and the handler then advances one frame per message until
 * frameCount passes totalFrames. Pending messages are dropped on stop, on restart and when the
 * view is detached from its window.
 */
package com.lanlatix.frame.commonui.text

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.floor

/**
 * 数字累加AppCompatTextView
 */
class IncreaseNumTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {

    companion object

    private var startValue = 0L
    private var endValue = 0L
    private var durationMs: Long = 3000L
    private var frameDelay: Long = 0L
    private var frequency = 30
    private var totalFrames = 0
    private var currentValue = 0F
    private var frameCount = 0
    private var stepPerFrame = 0F
    private var listener: IncreaseListener? = null
    private var running = false
    /**
     * Message 1 is the first frame and the only one that fires onTick. Every later frame uses
     * message 2, which checks for completion before advancing.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1){
                listener?.onTick()
                text = advanceText()
                sendEmptyMessageDelayed(2, frameDelay)
            }else {
                if (frameCount > totalFrames) {
                    removeCallbacksAndMessages(null)
                    listener?.onFinish()
                }else {
                    text = advanceText()
                    sendEmptyMessageDelayed(2, frameDelay)
                }
            }
        }
    }

    private fun advanceText(): String {
        currentValue += stepPerFrame
        // The clamp keeps float accumulation from showing a value above endValue.
        if (currentValue > endValue) {
            currentValue = endValue.toFloat()
        }
        frameCount += 1
        // The value is floored before it is reported. Without a formatter, or when formatValue
        // returns null, the raw float's string is shown instead.
        val longValue = floor(currentValue).toLong()
        listener?.onValue(longValue)
        return listener?.formatValue(longValue) ?: currentValue.toString()
    }

    private fun startCounting() {
        // Example: 3000 ms at 30 per second gives ceil(90.0) = 90 frames and a delay of 1000 / 30
        // = 33 ms after integer division. For 0 to 900 the step is 10. Because the check runs
        // before each advance, the value advances 91 times, and the last step is clamped to 900.
        totalFrames = ceil(durationMs / 1000F * frequency).toInt()
        frameCount = 0
        currentValue = startValue.toFloat()
        running = true
        stepPerFrame = (endValue - startValue).toFloat() / totalFrames
        frameDelay = 1000 / frequency.toLong()
        handler.sendEmptyMessage(1)
    }

    private fun stopCounting() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    fun setFrequency(frequency: Int) {
        this.frequency = frequency
    }

    /**
     * Stops any run in progress but does not start a new one; restart must be called to count
     * again.
     */
    fun setIncreaseNum(startValue: Long, endValue: Long, durationMs: Long) {
        if (running){
            stopCounting()
        }
        this.startValue = startValue
        this.endValue = endValue
        this.durationMs = durationMs
    }

    fun setListener(listener: IncreaseListener) {
        this.listener = listener
    }

    fun restart(){
        if (running){
            stopCounting()
        }
        startCounting()
    }

    interface IncreaseListener {
        fun onTick()

        fun onValue(value: Long){}

        fun formatValue(value: Long): String?

        fun onFinish()
    }
}
