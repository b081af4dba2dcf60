package com.lanlatix.weparty.message.dot

import com.lanlatix.frame.dot.Dot

/**
 * Lazy because the child dots are declared below; eager initialization here would add them while
 * still null.
 */
val messageDot: Dot by lazy {
    Dot(
        mutableListOf<Dot>().apply {
            add(activityMessageDot)
            add(messageSessionDot)
            add(familyRequestDot)
            add(commonMessageDot)
        },
        "RootDot"
    )
}

val messageSessionDot = Dot(
    mutableListOf(),
    "messageSessionDot"
)

val familyRequestDot = Dot(
    mutableListOf(),
    "familyRequestDot"
)

val commonMessageDot = Dot(
    mutableListOf(),
    "CommonMessageDot"
)

val activityMessageDot = Dot(
    mutableListOf(),
    "ActivityMessageDot"
)
