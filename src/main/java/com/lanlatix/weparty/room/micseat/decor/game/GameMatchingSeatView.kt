/*
 * Gives BaseGameMatchingSeatView the overloaded view constructors used for XML inflation, and
 * keeps the base class's default decors unchanged.
 */
package com.lanlatix.weparty.room.micseat.decor.game

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.room.micseat.game.BaseGameMatchingSeatView

class GameMatchingSeatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseGameMatchingSeatView(context, attrs, defStyleAttr) {

    override fun addDefaultDecors() {
        super.addDefaultDecors()
    }
}
