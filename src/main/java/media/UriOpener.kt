package media

import android.content.Intent
import android.net.Uri
import com.lanlatix.frame.util.AppUtil

/** Opens a picked file (an evidence video) in the app the system offers for it, from the current screen. */
object UriOpener {
    fun open(uri: Uri) {
        val activity = AppUtil.currentActivity() ?: return
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
    }
}
