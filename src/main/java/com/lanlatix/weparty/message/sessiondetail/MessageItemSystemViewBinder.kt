package com.lanlatix.weparty.message.sessiondetail

/** A system message of the session (type 100): its text, centred, as a notice's. */
class MessageItemSystemViewBinder : MessageItemNoticeViewBinder()
