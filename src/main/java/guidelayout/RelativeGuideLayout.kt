package guidelayout

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.guide.Offset
import app.guide.RelativeGuide

/**
 * A guide bubble laid out beside its highlight (the framework's RelativeGuide); offsetMargin is the place to move it
 * once its size and the highlight's bounds are known.
 */
open class RelativeGuideLayout(@LayoutRes layoutRes: Int, gravity: Int, animated: Boolean) :
    RelativeGuide(layoutRes, gravity, animated) {

    private var layer: ViewGroup? = null

    open fun offsetMargin(relativeView: View, marginInfo: MarginInfo, outOffset: OffsetInfo) {}

    /** The highlight this bubble stands beside, on the guide layer. */
    fun getHighLight(): RectHighLight? = highLight?.let { RectHighLight(it, layer) }

    override fun adjustOffset(relativeView: View, marginInfo: app.guide.MarginInfo, outOffset: Offset) {
        layer = relativeView.parent as? ViewGroup
        offsetMargin(relativeView, MarginInfo(marginInfo), OffsetInfo(outOffset))
    }
}
