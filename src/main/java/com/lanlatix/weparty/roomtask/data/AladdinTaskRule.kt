package com.lanlatix.weparty.roomtask.data

/** The aladdin task's rule text, as the help screen shows it. */
data class AladdinTaskRule(val rule: String?)
