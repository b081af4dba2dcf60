package guidelayout

import android.view.View

/** The options of a highlight of NewUserMicGiftGuide: the bubble beside it, its dashed border and its click. */
class HighLightOptions {

    val options = app.guide.HighLightOptions()

    fun setRelativeGuide(guide: RelativeGuideLayout) = apply { options.setGuide(guide) }

    /** The dashed border around the highlight. */
    fun setShowBorder(showBorder: Boolean) = apply { options.setTouchOutside(showBorder) }

    fun setOnClickListener(listener: (View) -> Unit) = apply { options.clickListener = View.OnClickListener(listener) }
}
