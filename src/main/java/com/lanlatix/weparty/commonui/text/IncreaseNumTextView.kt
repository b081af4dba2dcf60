/*
 * Counts the view's text from a start number to an end number in equal steps, driven by a
 * main-thread Handler. setIncreaseNum stores the range and duration. start or prepare then works
 * out the step count, increment and delay and posts the first message. Each handled message
 * advances the value, shows its floor through the listener's format and posts the next message.
 * Once the step count passes the total, it stops and reports onFinish.
 */
package com.lanlatix.weparty.commonui.text

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.floor

/**
 * @Description 增长文本视图
 */
class IncreaseNumTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object

    // 起始整数
    private var startNum = 0L

    // 固定的结束整数
    private var endNum = 0L

    // 每步增量
    private var increment = 0f
    /**
     * A float accumulator; only its floor is shown, so fractional increments still add up over the
     * steps.
     */
    private var currentValue = 0f
    private var stepCount = 0
    private var delayMillis = 0L

    private var totalSteps = 0

    private var listener: IncreaseListener? = null

    private var running = false

    /**
     * 滚动时长
     * 单位：毫秒
     * 默认滚动 3秒
     */
    private var duration = 3000L
    private var frequency = 30

    /**
     * Message 1 is the first tick and is the only one that calls onStep; message 2 is every later
     * tick. With start 0, end 900, 3000 ms and 30 per second, there are 90 steps of 10, about 33
     * ms apart. The 91st advance is clamped to 900, and the message after it finishes.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                listener?.onStep()
                text = advance()
                sendEmptyMessageDelayed(2, delayMillis)
            } else if (stepCount > totalSteps) {
                removeCallbacksAndMessages(null) // 到达目标后停止
                running = false
                listener?.onFinish()
            } else {
                text = advance()
                sendEmptyMessageDelayed(2, delayMillis)
            }
        }
    }

    private fun advance(): String {
        currentValue += increment
        // 超过结束值时使用结束值作为当前值
        if (currentValue > endNum) {
            currentValue = endNum.toFloat()
        }
        stepCount++

        val value = floor(currentValue).toLong()
        listener?.onProgress(value)
        return listener?.format(value) ?: currentValue.toString()
    }

    fun start() {
        if (running) stop()
        prepare()
    }

    fun prepare() {
        // Ticks per second times seconds, rounded up, so a fractional product still gets a whole
        // final step.
        totalSteps = ceil(duration / 1000f * frequency).toInt()
        stepCount = 0
        currentValue = startNum.toFloat()
        running = true
        val delta = endNum - startNum
        increment = delta.toFloat() / totalSteps
        delayMillis = 1000L / frequency
        handler.sendEmptyMessage(1)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        running = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    fun setFrequency(frequency: Int) {
        this.frequency = frequency
    }

    /**
     * This only stores the values; nothing animates again until start or prepare is called.
     */
    fun setIncreaseNum(startNum: Long, endNum: Long, duration: Long) {
        if (running) {
            stop()
        }
        this.startNum = startNum
        this.endNum = endNum
        this.duration = duration
    }

    fun setListener(listener: IncreaseListener) {
        this.listener = listener
    }

    interface IncreaseListener {
        fun onStep()
        fun onProgress(currentValue: Long) {

        }
        fun onFinish()
        fun format(currentValue: Long): String
    }

}
