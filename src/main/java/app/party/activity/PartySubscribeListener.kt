/*
 * Callback for a subscribe click on a party activity.
 */
package app.party.activity

import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo

interface PartySubscribeListener {
    fun onSubscribedClick(data: PartyActivityStatusInfo, isSubscribed: Boolean)
}
