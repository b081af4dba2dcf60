package effect

import android.widget.ImageView
import app.effect.listener.PlayListener
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.svga.data.PathType
import effect.svga.SVGAEffectEntity
import effectcallback.EffectCallback

/**
 * One SVGA play on an effect view: the source, how it fills the view, and who hears its end.
 */
data class EffectPlayConfig(
    val path: String,
    val pathType: PathType,
    val loop: Int = 0,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
    val callback: EffectCallback? = null
)

/**
 * Plays the config's source on this view and reports its end, failure or endless loop to the config's callback.
 */
fun SVGAEffectView.play(config: EffectPlayConfig) {
    play(SVGAEffectEntity(config.path, config.pathType, config.loop, scaleType = config.scaleType), object : PlayListener {
        override fun onComplete() {
            config.callback?.onComplete()
        }

        override fun onInfiniteLoop() {
            config.callback?.onInfiniteLoop()
        }

        override fun onError(code: Int) {
            config.callback?.onError(code)
        }
    })
}
