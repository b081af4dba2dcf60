/*
 * Bubble that pairs a uid with a single QuickText entry to display.
 */
package app.bubble

import app.cocos.gameflow.QuickText

data class QuickTextBubble(
    override val uid: Long,
    val quickText: QuickText,
) : Bubble(uid)
