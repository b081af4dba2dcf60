package app.message.recycler

/**
 * An item of a message list that knows its place in the list's order.
 */
interface Sequenced {
    val sequence: Long
}
