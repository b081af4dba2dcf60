/*
 * Holds one captured stack with its tag, thread state and timestamp.
 */
package app.apm.stack

data class StackItem(
    var stack: String,
    var tag: String,
    var threadStat: String,
    var time: Long
)
