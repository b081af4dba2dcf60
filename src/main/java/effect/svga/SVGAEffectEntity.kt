/*
 * Describes one SVGA animation and how to play it, and builds the SVGAEffectView that renders it.
 * The source, its path type, looping, optional dynamic content, scaling, muting and frame choices
 * live here, while priority, listener, timeout and play-now come through BaseEffect.
 */
package effect.svga

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import app.graphics.IntPair
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.svga.data.PathType
import com.opensource.svgaplayer.SVGADynamicEntity

/**
 * Priority is a constructor property, so two entities left with the default priority never compare
 * equal, because each one draws a new id.
 */
data class SVGAEffectEntity(
    override val path: String,
    val pathType: PathType,
    override val loop: Int = 0,
    val dynamicEntity: SVGADynamicEntity? = null,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
    val mute: Boolean = false,
    val range: IntPair? = null,
    val startFrame: Int = 0,
    override val priority: String = IdGenerator.nextMaxId(),
    override val playListener: PlayListener? = null,
    override val timeoutMS: Long = 15000L,
    override val playNow: Boolean = false
) : BaseEffect<SVGAEffectView>() {
    /**
     * set and defStyleAttr may be omitted by callers; their defaults, null and 0, come from
     * BaseEffect's declaration.
     */
    override fun createEffectView(ctx: Context, set: AttributeSet?, defStyleAttr: Int): SVGAEffectView {
        return SVGAEffectView(ctx, set, defStyleAttr)
    }
}
