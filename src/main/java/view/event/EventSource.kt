/*
 * Exposes a LiveData<Unit> whose emissions signal an event without payload.
 */
package view.event

import androidx.lifecycle.LiveData

interface EventSource {
    fun observeEvent(): LiveData<Unit>
}
