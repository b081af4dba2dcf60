package sound.player

interface PlayerEngine {  // 玩家引擎
    fun resume(streamId: Int)  // 恢复
    fun setVolume(returnId: Int, version: Int)  // 设置音量
    fun stop(streamId: Int)  // 停止
    fun pause(streamId: Int)  // 暂停
    /**
     * Returns the stream id that the other methods take to control playback.
     */
    fun startSound(filePath: String, loop: Int): Int  // 开始播放声音
}
