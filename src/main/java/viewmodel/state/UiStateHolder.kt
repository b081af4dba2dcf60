/*
 * Exposes the unread count and online status as read-only LiveData.
 */
package viewmodel.state

import androidx.lifecycle.LiveData

interface UiStateHolder {
    val unreadCount: LiveData<Int>

    val isOnline: LiveData<Boolean>
}
