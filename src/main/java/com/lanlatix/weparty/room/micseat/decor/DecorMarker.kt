package com.lanlatix.weparty.room.micseat.decor

/**
 * Marks a decor interface of a mic seat. A seat registers a decor view under each interface of
 * the view's class that extends this one, and calls it through that interface.
 */
interface DecorMarker
