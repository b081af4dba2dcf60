/*
 * Describes statistics events logged under the "music" name, with name, content, duration, source,
 * result and error parameters for an action chosen by the caller. Nested enums supply the action,
 * source and search-source values, and the companion holds process-wide mutable state shared by
 * all events.
 */
package com.lanlatix.weparty.music.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class MusicStatEvent(
    override val action: StatAction
) : BaseStatEvent("music") {
    val name = EventParam("name")
    val content = EventParam("content")
    val duration = EventParam("duration")
    val source = EventParam("source")
    val result = EventParam("result")
    val error = EventParam("error")

    companion object {
        // Shared by every event instance; stays 0 until some caller assigns it.
        var lastMusicId : Long = 0

        // When the music dialog was last shown with nothing playing (elapsedRealtime); closing the music reports
        // the time since.
        var currentBeginShowMusic: Long = 0
    }

    enum class Action(override val value: String, val desc: String) : StatAction {
        ADD_MUSIC("add_music", "添加音乐"),
        REMOVE_MUSIC("remove_music", "移除音乐"),
        DOWNLOAD_MUSIC("download_music", "下载音乐"),
        SEARCH_MUSIC("search_music", "搜索音乐"),
        PLAY_MUSIC("play_music", "播放音乐")
    }

    enum class Source(override val value: String, val desc: String) : StatAction {
        MUSIC_GUIDE("1", "音乐引导"),
        ROOM_SETTING("2", "房间设置")
    }

    /**
     * Source and SearchSource also implement StatAction, so their values can be passed wherever an
     * action is expected.
     */
    enum class SearchSource(override val value: String, val desc: String) : StatAction {
        MY_MUSIC("1", "我的音乐"),
        POPULAR_MUSIC("2", "热门音乐"),
        LOCAL_MUSIC("3", "本地音乐")
    }
}
