/*
 * An immutable video record shown in the video list; toString prints it with the VideoItem label.
 */
package video.model

data class VideoItem2(
    val id: Int,        // 视频的唯一标识符
    val path: String,     // 视频的路径
    val url: String,
    val duration: Int,    // 视频总时长（毫秒）
    val size: Long        // 视频文件大小
) {
    override fun toString(): String =
        "VideoItem(id=$id, path=$path, url=$url, duration=$duration, size=$size)"
}
