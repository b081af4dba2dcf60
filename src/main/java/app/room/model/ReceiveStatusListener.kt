/*
 * Callback for changes to an integer receive status.
 */
package app.room.model

interface ReceiveStatusListener {
    fun changeReceiveStatus(status: Int)

    /**
     * Two listeners match only when equals holds.
     */
    fun areSame(newItem: ReceiveStatusListener): Boolean {
        return this == newItem
    }
}
