package supplier

import android.content.Context
import com.lanlatix.frame.media.MediaFacade

/**
 * What the room SDK (BaseRoomService) takes from the app: its context, the signed-in uid, the voice engine and the
 * reporter of channel joins.
 */
interface Supplier {

    fun getContext(): Context

    fun getUid(): Long

    fun getMediaService(): MediaFacade

    fun getStatReporter(): StatReporter
}
