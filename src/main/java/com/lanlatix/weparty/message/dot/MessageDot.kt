/*
 * Builds a root Dot from four child Dot values declared below, each starting with an empty child
 * list.
 */
package com.lanlatix.weparty.message.dot

import com.lanlatix.frame.dot.Dot

/**
 * lazy defers this until first access, when the child vals below are set; an eager initializer
 * would read them as null.
 */
val messageDot: Dot by lazy {
    Dot(
        arrayListOf<Dot>().apply {
            add(activityMessageDot)
            add(messageSessionDot)
            add(familyRequestDot)
            add(commonMessageDot)
        },
        "RootDot"
    )
}

val messageSessionDot = Dot(
    arrayListOf(),
    "messageSessionDot"
)

val familyRequestDot = Dot(
    arrayListOf(),
    "familyRequestDot"
)

val commonMessageDot = Dot(
    arrayListOf(),
    "CommonMessageDot"
)

val activityMessageDot = Dot(
    arrayListOf(),
    "ActivityMessageDot"
)
