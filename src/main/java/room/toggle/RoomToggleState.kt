/*
 * Observable flags that tell whether work is in progress and whether submitting is allowed.
 */
package room.toggle

import androidx.lifecycle.LiveData

interface RoomToggleState {
    val isProcessing: LiveData<Boolean>
    val isSubmitEnabled: LiveData<Boolean>
}
