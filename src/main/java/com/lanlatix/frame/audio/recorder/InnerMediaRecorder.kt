/*
 * Records microphone audio as mono AAC in an MPEG-4 file through one MediaRecorder, with its own
 * state enum gating each call. Each start resets and reconfigures the recorder with the current
 * outputPath and maxDuration, then prepares and starts it. stop saves the elapsed time, ends the
 * progress loop and moves to STOPPED. While recording, a runnable reposted every 100 ms reports
 * the percent of maxDuration reached. outputPath must be non-empty before start.
 */
package com.lanlatix.frame.audio.recorder

import android.media.MediaRecorder
import android.os.Handler
import android.os.SystemClock
import android.util.Log

@Suppress("unused")
class InnerMediaRecorder {
    @Suppress("MemberVisibilityCanBePrivate")
    enum class RecorderState {
        // 初始化
        INITIALIZED,
        // 录制中
        RECORDING,
        // 录制停止
        STOPPED,
        // 资源释放
        RELEASED,
        // 未知
        UNKNOWN
    }

    private val logTag = "InnerMediaRecorder"
    /**
     * A Handler built with no arguments uses the calling thread's Looper, so progress callbacks
     * run on the thread that created this recorder.
     */
    private val handler = Handler()
    private val progressIntervalMs = 100 // 设置更新频率为100毫秒
    private var startTime: Long = 0
    private var progressRunnable: Runnable? = null
    /**
     * Becomes INITIALIZED at the end of configure, which init calls, so outputPath can be set
     * right after construction.
     */
    private var state = RecorderState.UNKNOWN
    private var mediaRecorder = MediaRecorder()
    var outputPath: String = ""
        set(value) {
            // While RECORDING or RELEASED the assignment is only logged and ignored. An empty
            // string is stored, but start then refuses it.
            if (state == RecorderState.STOPPED || state == RecorderState.INITIALIZED) {
                field = value
            } else {
                Log.e(logTag, "Cannot set file path in current state: $state")
            }
        }

    /**
     * In milliseconds, as MediaRecorder.setMaxDuration takes. A value of 0 or less applies no
     * limit and turns off progress reports; changes take effect at the next start.
     */
    var maxDuration: Int = 0
        set(value) {
            if (state != RecorderState.RECORDING) {
                field = value
            } else {
                Log.e(logTag, "Cannot set max duration while recording")
            }
        }
    /**
     * Stays -1 until the first stop. It then holds the elapsed milliseconds, or 0 if stopping
     * threw.
     */
    private var recordedDuration: Int = -1

    init {
        configure()
    }

    fun isRecording(): Boolean {
        return state == RecorderState.RECORDING
    }

    private fun configure() {
        mediaRecorder.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC) // 音频源
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4) // 输出格式
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC) // 编码器
            setAudioChannels(1) // 音频通道，1（单声道）或 2（立体声）
            setAudioEncodingBitRate(128000) // 设置编码比特率
            setAudioSamplingRate(44100) // 设置采样率
            // During init both still hold their defaults and are skipped; start applies them
            // through reset.
            if (outputPath.isNotEmpty()) {
                setOutputFile(outputPath) // 输出文件路径
            }
            if (maxDuration > 0) {
                setMaxDuration(maxDuration) // 设置最大录制时长
            }
            setOnErrorListener { _, what, _ ->
                Log.w(logTag, "onError -> what:$what")
            }
            setOnInfoListener { _, what, _ ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    // Reaching the limit runs the normal stop path, including onStopListener,
                    // before onMaxDurationListener fires.
                    stop()
                    onMaxDurationListener?.invoke()
                }
            }
            state = RecorderState.INITIALIZED
        }
    }

    private fun reset() {
        // reset discards every MediaRecorder setting, so configure has to apply them all again.
        mediaRecorder.reset()
        configure()
    }

    fun release() {
        if (state == RecorderState.RECORDING) {
            Log.w(logTag, "Recorder is currently recording. Stopping recording before release.")
            // Stopping first saves the duration and removes the progress runnable. If release
            // throws, the error is logged and state is left unchanged.
            stop()
        }
        try {
            mediaRecorder.release()
            state = RecorderState.RELEASED
        } catch (ex: Exception) {
            Log.e(logTag, "release recorder: $ex")
        }
    }

    fun stop() {
        if (state == RecorderState.RECORDING) {
            try {
                // startTime stays 0 until the first successful start.
                if (startTime > 0) {
                    recordedDuration = (SystemClock.elapsedRealtime() - startTime).toInt()
                }
                // onStopListener runs before MediaRecorder.stop. The finally block sets STOPPED
                // even when stop throws, so start can run again.
                onStopListener?.invoke()
                stopProgressUpdates()
                mediaRecorder.stop()
            } catch (ex: Exception) {
                Log.e(logTag, "stop recording: $ex")
                recordedDuration = 0
            } finally {
                state = RecorderState.STOPPED
            }
        } else {
            Log.e(logTag, "Recorder not recording: cannot stop")
        }
    }

    fun start(): Boolean {
        if (state == RecorderState.INITIALIZED || state == RecorderState.STOPPED) {
            if (outputPath.isEmpty()) {
                Log.e(logTag, "File path is not set")
                return false
            }
            try {
                // Resetting before prepare makes each recording use the current outputPath and
                // maxDuration.
                reset()
                mediaRecorder.prepare()
                mediaRecorder.start()
                startTime = SystemClock.elapsedRealtime()
                state = RecorderState.RECORDING
                onStartListener?.invoke()
                startProgressUpdates()
                return true
            } catch (ex: Exception) {
                Log.e(logTag, "stop recording: $ex")
                return false
            }
        } else {
            Log.e(logTag, "Recorder not in correct state to start recording: $state")
            return false
        }
    }

    private fun stopProgressUpdates() {
        progressRunnable?.let {
            // Removing the pending post stops the self-reposting loop, so no progress arrives
            // after stop.
            handler.removeCallbacks(it)
            progressRunnable = null
        }
    }

    private fun startProgressUpdates() {
        progressRunnable = object : Runnable {
            override fun run() {
                val elapsedMillis = SystemClock.elapsedRealtime() - startTime
                // Percent of maxDuration, e.g. 15000 ms of 60000 gives 25. With maxDuration 0
                // there is no percent to report, so the listener is not called.
                if (maxDuration > 0) {
                    val progress = ((elapsedMillis.toFloat() / maxDuration) * 100).toInt()
                    onProgressListener?.invoke(progress)
                }
                handler.postDelayed(this, progressIntervalMs.toLong())
            }
        }
        // The first report runs on the next Looper pass; later ones follow every
        // progressIntervalMs.
        handler.post(progressRunnable!!)
    }

    fun getRecordedDuration(): Int {
        return recordedDuration
    }

    var onStartListener: (() -> Unit)? = null
    var onStopListener: (() -> Unit)? = null
    var onProgressListener: ((Int) -> Unit)? = null
    var onMaxDurationListener: (() -> Unit)? = null
}
