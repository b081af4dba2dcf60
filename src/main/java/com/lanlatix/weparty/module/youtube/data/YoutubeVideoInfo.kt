/*
 * Tracks a video's playback position from server data, then advances it on the local clock after
 * each updateVideoProgress call.
 */
package com.lanlatix.weparty.module.youtube.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlin.math.max

/**
 * 视频信息
 * @property videoData 视频数据
 * @property serverTs 服务器时间戳
 * @property videoPlayTs 视频开始播放时间
 * @property videoProgress 初始视频进度（s）
 * @property videoStatus 播放状态
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class YoutubeVideoInfo(
    @SerializedName("videoInfo") @GsonNullable val videoData: YoutubeVideoData?,
    @SerializedName("videoPlayTs") val videoPlayTs: Long = 0L,
    @SerializedName("serverTs") private var serverTs: Long = 0L,
    @SerializedName("videoProgress") var videoProgress: Int = 0,
    @SerializedName("videoStatus") val videoStatus: Int = 0
) {

    /**
     * Local time in ms of the last updateVideoProgress call; 0 means it was never called.
     */
    var progressUpdateTs: Long = 0L

    /**
     * 获取视频进度
     * [includeElapsed] 为 true 时只返回初始进度，否则加上已播放时长（仅在未调用过 updateVideoProgress 时）和自上次更新后经过的时间
     */
    fun getProgress(includeElapsed: Boolean = false): Int {
        return if (includeElapsed) {
            videoProgress
        } else {
            // E.g. progress 30 with serverTs 5,500 ms after videoPlayTs gives 35; after
            // updateVideoProgress(40), three local seconds later it gives 43, because the server
            // term is dropped.
            videoProgress + (if (progressUpdateTs > 0) 0 else getPlayedSeconds()) + getSecondsSinceUpdate()
        }
    }

    /**
     * 获取自上次更新后的时间间隔（s）
     */
    fun getSecondsSinceUpdate(): Int {
        return if (progressUpdateTs > 0) {
            val diff = System.currentTimeMillis() - progressUpdateTs
            // Integer division truncates, so 2,999 ms counts as 2 s; a backwards clock yields 0.
            max(0, (diff / 1_000).toInt())
        } else 0
    }

    /**
     * 获取视频已经播放时长
     */
    fun getPlayedSeconds(): Int {
        // Uses only the two server timestamps, so the result stays fixed rather than growing with
        // real time.
        val playedMs = serverTs - videoPlayTs
        return max(0, (playedMs / 1_000).toInt())
    }

    /**
     * 更新视频进度，并记录本地更新时间
     */
    fun updateVideoProgress(progress: Int) {
        this.videoProgress = progress
        this.progressUpdateTs = System.currentTimeMillis()
    }
}
