package preview

import android.app.Activity
import com.lanlatix.frame.router.Router

/** Opens the image preview (the /image/preview screen) on the images' uris, at the given one. */
fun showImagePreview(activity: Activity, uris: List<String>, index: Int) {
    Router.build(activity, "/image/preview")
        .withStringArrayList("key_image_uri_list", ArrayList(uris))
        .withInt("key_current_index", index)
        .start()
}
