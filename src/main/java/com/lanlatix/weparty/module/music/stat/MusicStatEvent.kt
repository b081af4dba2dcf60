/*
 * A statistics event in the "music" category whose action the caller supplies, with named params
 * for name, content, duration, source, result and error. Nested enums supply EventValue strings
 * for actions, sources and search sources. A companion holds one timestamp that every instance
 * shares.
 */
package com.lanlatix.weparty.module.music.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class MusicStatEvent(
        override val action: EventValue
) : StatEvent("music"){
    /**
     * 音乐名称
     */
    val nameField = EventParam("name")

    /**
     * 音乐内容
     */
    val contentField = EventParam("content")

    /**
     * 音乐时长
     */
    val durationField = EventParam("duration")

    /**
     * 来源
     */
    val sourceField = EventParam("source")

    /**
     * 操作结果
     */
    val resultField = EventParam("result")

    /**
     * 错误信息
     */
    val errorField = EventParam("error")

    /**
     * value fulfils EventValue, while desc only labels each entry.
     */
    enum class Action(override val value: String, val desc: String) : EventValue {
        ADD_MUSIC("add_music", "添加音乐"),
        REMOVE_MUSIC("remove_music", "移除音乐"),
        DOWNLOAD_MUSIC("download_music", "下载音乐"),
        SEARCH_MUSIC("search_music", "搜索音乐"),
        PLAY_MUSIC("play_music", "播放音乐")
    }

    enum class Source(override val value: String, val desc: String) : EventValue {
        MUSIC_GUIDE("1", "音乐引导"),
        ROOM_SETTING("2","房间设置")
    }

    /**
     * The values "1" and "2" repeat those of Source, so once a value is turned into a string, it
     * no longer shows which enum it came from.
     */
    enum class SearchSource(override val value: String, val desc: String) : EventValue {
        MY_MUSIC("1", "我的音乐"),
        POPULAR_MUSIC("2", "热门音乐"),
        LOCAL_MUSIC("3", "本地音乐")
    }

    companion object {
        /**
         * Process-wide, this starts at 0L until setTimestamp is called, and all instances read the
         * same value through timestamp.
         */
        private var sharedTimestamp = 0L
        val timestamp: Long
            get() = sharedTimestamp

        fun setTimestamp(timestamp: Long) {
            sharedTimestamp = timestamp
        }
    }
}
