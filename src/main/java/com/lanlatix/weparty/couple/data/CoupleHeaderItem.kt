package com.lanlatix.weparty.couple.data

/** A section title of the couple page; url, when given, is the section's help page. */
data class CoupleHeaderItem(val title: String, val url: String? = null)
