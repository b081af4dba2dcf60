/*
 * Collects the settings for one guide through chained setters that each return this builder, and
 * hands them back through getters to whatever shows the guide. Defaults are cancelable and
 * touch-outside on, touch interception off, and no guide or listeners.
 */
package app.guide

import android.view.View

class GuideBuilder {

    private var guide: RelativeGuide? = null
    private var skipClickListener: View.OnClickListener? = null
    private var clickListener: View.OnClickListener? = null
    private var isInterceptTouch: Boolean = false
    private var isCancelable: Boolean = true
    private var isTouchOutside: Boolean = true

    fun setClickListener(clickListener: View.OnClickListener): GuideBuilder {
        this.clickListener = clickListener
        return this
    }

    fun setCancelable(cancelable: Boolean): GuideBuilder {
        isCancelable = cancelable
        return this
    }

    fun setTouchOutside(touchOutside: Boolean): GuideBuilder {
        isTouchOutside = touchOutside
        return this
    }

    fun isCancelable(): Boolean {
        return isCancelable
    }

    fun isTouchOutside(): Boolean {
        return isTouchOutside
    }

    fun getSkipClickListener(): View.OnClickListener? {
        return skipClickListener
    }

    fun isInterceptTouch(): Boolean {
        return isInterceptTouch
    }

    fun getClickListener(): View.OnClickListener? {
        return clickListener
    }

    /**
     * Stays null until setGuide is called, so callers must handle a builder with no guide.
     */
    fun getGuide(): RelativeGuide? {
        return guide
    }

    fun setGuide(relativeGuide: RelativeGuide): GuideBuilder {
        this.guide = relativeGuide
        return this
    }
}
