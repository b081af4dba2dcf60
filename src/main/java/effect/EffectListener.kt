package effect

import com.opensource.svgaplayer.SVGAVideoEntity

/** Decodes an svga from its url for a list row; the callback is called once the entity is decoded. */
interface EffectListener {
    fun decodeSVGAFromURL(url: String, callback: (SVGAVideoEntity) -> Unit)
}
