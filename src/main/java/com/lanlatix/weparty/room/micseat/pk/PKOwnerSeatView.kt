/*
 * Seat view for a PK team owner that keeps every decor and binding rule of PKSeatsView without
 * changes.
 */
package com.lanlatix.weparty.room.micseat.pk

import android.content.Context
import android.util.AttributeSet

/**
 * PK 队主seat view
 */
class PKOwnerSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PKSeatsView(context, attrs, defStyleAttr) {

    override fun addDefaultDecors() {
        super.addDefaultDecors()
    }
}
