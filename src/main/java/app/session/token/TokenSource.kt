/*
 * Declares what a token holder must offer: token updates, PushMessage observer registration, the
 * CompositeSocket, and login state.
 */
package app.session.token

import app.push.PushMessage
import com.lanlatix.frame.network.CompositeSocket

interface TokenSource {
    fun onNewToken(value: String)
    fun addObserver(observer: PushMessage)
    fun getApi(): CompositeSocket
    fun isLoggedIn(): Boolean
}
