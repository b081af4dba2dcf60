/*
 * Member mic seat layout. It adds name, diamonds and BriroNixDecorView decorations on top of the
 * base seat decors.
 */
package com.lanlatix.weparty.room.micseat.defaults

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.room.micseat.decor.DiamondsDecorView
import com.lanlatix.weparty.room.micseat.decor.BriroNixDecorView
import com.lanlatix.weparty.room.micseat.decor.NameDecorView

class DefaultMemberSeatView : BaseDefaultSeatView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    override fun addDefaultDecors() {
        // super runs first, so the base decors are added before these three, in this order.
        super.addDefaultDecors()
        addDecorView(NameDecorView(context))
        addDecorView(DiamondsDecorView(context))
        addDecorView(BriroNixDecorView(context))
    }
}
