/*
 * Opens the image or video preview screen through the router. Each call passes the list, the index
 * to start at and an owner uid as extras. The target screens must read these same extra keys.
 */
package image.util

import android.app.Activity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.image.data.VideoItem

fun previewImages(
    activity: Activity,
    imageUriList: ArrayList<String>,
    currentIndex: Int = 0,
    uid: Long = 0
) {
    // When the caller gives no owner, uid stays at its default of 0.
    Router.build(activity, "/image/preview")
        .putStringArrayListExtra("key_image_uri_list", imageUriList)
        .putIntExtra("key_current_index", currentIndex)
        .putLongExtra("key_owner_uid", uid)
        .navigate()
}

fun previewVideos(
    activity: Activity,
    videoList: ArrayList<VideoItem>,
    currentIndex: Int = 0,
    uid: Long = 0
) {
    Router.build(activity, "/video/preview")
        .putParcelableArrayListExtra("key_video_list", videoList)
        .putIntExtra("key_current_index", currentIndex)
        .putLongExtra("key_owner_uid", uid)
        .navigate()
}
