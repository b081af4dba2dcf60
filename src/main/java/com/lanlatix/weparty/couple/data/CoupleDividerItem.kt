package com.lanlatix.weparty.couple.data

/** The full-width spacer at the top of the couple page. */
object CoupleDividerItem
