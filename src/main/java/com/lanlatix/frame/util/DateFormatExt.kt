package com.lanlatix.frame.util

/** "yyyy-MM-dd" of a date in ms: the frame date pickers' text for the chosen day. */
fun formatDate(timestamp: Long): String = formatDateOnly(timestamp)

/** The birthday text of a time in ms (ViewUtils.formatBirthday). */
fun Long.formatBirthday(): String = ViewUtils.formatBirthday(this)
