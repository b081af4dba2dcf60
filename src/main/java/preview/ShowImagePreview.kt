package preview

import android.app.Activity
import com.lanlatix.frame.router.Router

/** Opens the image preview (the /image/preview screen) on the images' uris, at the given one. */
fun showImagePreview(activity: Activity, uris: List<String>, index: Int) {
    Router.build(activity, "/image/preview")
        .putStringArrayListExtra("key_image_uri_list", ArrayList(uris))
        .putIntExtra("key_current_index", index)
        .navigate()
}
