package avatar

import app.common.Result2
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.storage.file.FilePath
import java.io.File

/** The players' avatar files of the ludo board, downloaded once into the image folder. */
object AvatarCache {
    /** The local file of the avatar at url, or null when there is no image folder or the download fails. */
    suspend fun getAvatarFile(url: String): File? {
        if (url.isEmpty()) return null
        val dir = FilePath.imagePath ?: return null
        val result = downloadManager.downloadResource(dir, url)
        return (result as? Result2.Success<String>)?.data?.let { File(it) }
    }
}
