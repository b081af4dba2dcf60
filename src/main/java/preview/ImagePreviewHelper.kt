package preview

import android.app.Activity
import com.lanlatix.frame.router.Router

/** Opens the image preview (the /image/preview screen) on the images' uris, at the given one; userId: whose images. */
object ImagePreviewHelper {

    fun preview(activity: Activity, uris: List<String>, index: Int = 0, userId: Long = 0L) {
        Router.build(activity, "/image/preview")
            .withStringArrayList("key_image_uri_list", ArrayList(uris))
            .withInt("key_current_index", index)
            .withLong("key_owner_uid", userId)
            .start()
    }
}
