/*
 * Function object that builds a new, childless AnchorDot on each call.
 */
package com.lanlatix.weparty.room.anchor

object AnchorDotFactory: () -> AnchorDot {
    override fun invoke(): AnchorDot {
        return AnchorDot()
    }
}
