package com.lanlatix.weparty.headline.manager

import headline.HeadlineListener

/** The headline manager as getHeadlineManager hands it out: its listeners. */
interface HeadlineRegistry {
    fun addListener(l: HeadlineListener)

    fun removeListener(l: HeadlineListener)
}
