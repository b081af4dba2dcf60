package com.lanlatix.frame.statistics

interface StatActionSource {
    val action: EventValue

    class ActionHelper {
        companion object {
            // No error is reported by default
            fun resolveError(source: StatActionSource): StatClientError? {
                return null
            }
        }
    }
}
