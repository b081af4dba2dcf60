package app.guide

import android.view.View

/**
 * The options of one highlight of a guide: the guide shown beside it, whether a touch cancels or
 * passes through, and the click listeners GuideLayout calls.
 */
class HighLightOptions {
    var guide: RelativeGuide? = null
        private set
    var isCancelable = true
        private set
    var isTouchOutside = true
        private set
    var isInterceptTouch = false
    var clickListener: View.OnClickListener? = null
    var skipClickListener: View.OnClickListener? = null

    fun setGuide(guide: RelativeGuide): HighLightOptions {
        this.guide = guide
        return this
    }

    fun setCancelable(cancelable: Boolean): HighLightOptions {
        isCancelable = cancelable
        return this
    }

    fun setTouchOutside(touchOutside: Boolean): HighLightOptions {
        isTouchOutside = touchOutside
        return this
    }
}
