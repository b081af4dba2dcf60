/*
 * Common base class for the default seat views. It takes the two-argument constructor form used
 * when inflating from XML.
 */
package com.lanlatix.weparty.room.micseat.defaults

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.room.micseat.BaseSeatView

open class BaseDefaultSeatView : BaseSeatView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    /**
     * This only delegates, so subclasses get the base decors when they call super first.
     */
    override fun addDefaultDecors() {
        super.addDefaultDecors()
    }
}
