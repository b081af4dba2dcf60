// Stand-in for the SVGA player library's dynamic replacements (com.opensource.svgaplayer.SVGADynamicEntity):
// it keeps the images, texts and hidden layers set by key, which a renderer would draw in place of the
// animation's own layers.
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.text.TextPaint

open class SVGADynamicEntity {
    val dynamicImages = HashMap<String, Any>()
    val dynamicTexts = HashMap<String, String>()
    val dynamicTextPaints = HashMap<String, TextPaint>()
    val dynamicHidden = HashMap<String, Boolean>()

    fun setDynamicImage(bitmap: Bitmap, forKey: String) {
        dynamicImages[forKey] = bitmap
    }

    fun setDynamicImage(url: String, forKey: String) {
        dynamicImages[forKey] = url
    }

    fun setDynamicText(text: String, textPaint: TextPaint, forKey: String) {
        dynamicTexts[forKey] = text
        dynamicTextPaints[forKey] = textPaint
    }

    fun setHidden(value: Boolean, forKey: String) {
        dynamicHidden[forKey] = value
    }

    fun clearDynamicObjects() {
        dynamicImages.clear()
        dynamicTexts.clear()
        dynamicTextPaints.clear()
        dynamicHidden.clear()
    }
}
