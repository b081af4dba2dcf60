package skinlistener

import com.lanlatix.weparty.module.skin.data.SkinResourceType
import java.util.EnumMap

/** Told (on the main thread) when the current skin's resource files change: resource type -> suffix -> file path. */
interface SkinListener {
    fun onSkinResourceChanged(map: EnumMap<SkinResourceType, Map<String, String>>)
}
