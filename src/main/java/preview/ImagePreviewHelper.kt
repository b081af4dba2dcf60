package preview

import android.app.Activity
import com.lanlatix.frame.router.Router

/** Opens the image preview (the /image/preview screen) on the images' uris, at the given one; userId: whose images. */
object ImagePreviewHelper {

    fun preview(activity: Activity, uris: List<String>, index: Int = 0, userId: Long = 0L) {
        Router.build(activity, "/image/preview")
            .putStringArrayListExtra("key_image_uri_list", ArrayList(uris))
            .putIntExtra("key_current_index", index)
            .putLongExtra("key_owner_uid", userId)
            .navigate()
    }
}
