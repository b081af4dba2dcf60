/*
 * Base ConstraintLayout for headline views. Subclasses draw a GlobalRoomBroadcastNotify in
 * bindData, and an owner can attach a HeadlineRightListener to the view.
 */
package com.lanlatix.weparty.module.headline.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.level.callback.HeadlineRightListener
import app.room.model.GlobalRoomBroadcastNotify

abstract class BaseHeadlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The listener is null until a caller sets it, so subclasses must null-check it before use.
     */
    var headlineOpListener: HeadlineRightListener? = null
    abstract fun bindData(data: GlobalRoomBroadcastNotify)
}
