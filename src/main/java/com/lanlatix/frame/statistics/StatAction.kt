package com.lanlatix.frame.statistics

/** The action a stat event reports: its value is what the event's "action" field carries. */
interface StatAction : EventValue {
    override val value: String
}
