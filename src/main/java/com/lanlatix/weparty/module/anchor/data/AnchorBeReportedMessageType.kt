/*
 * Maps report-related message kinds to Int type codes; UNKNOWN is 0.
 */
package com.lanlatix.weparty.module.anchor.data

enum class AnchorBeReportedMessageType(
    val type: Int
) {
    UNKNOWN(0),
    WARN(1),
    REMOVE_IDENTITY(2);

    companion object
}
