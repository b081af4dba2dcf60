/*
 * Red-dot node named AnchorDot that holds the given children; its state is set to DotState(false)
 * from a coroutine launched at construction.
 */
package com.lanlatix.weparty.room.anchor

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot as DotState
import kotlinx.coroutines.launch

class AnchorDot(
    children: ArrayList<Dot> = ArrayList()
) : Dot(children, "AnchorDot") {
    init {
        launch { updateState(DotState(false)) }
    }
}
