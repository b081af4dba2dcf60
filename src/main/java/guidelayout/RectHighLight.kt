package guidelayout

import android.graphics.RectF
import android.view.ViewGroup
import com.lanlatix.frame.guide.core.highlight.HighLight

/** A highlight with the guide layer it is drawn on, so its bounds on that layer can be asked. */
class RectHighLight(val highLight: HighLight, private val layer: ViewGroup?) {

    fun getBounds(): RectF? = layer?.let { highLight.computeRect(it) }
}
