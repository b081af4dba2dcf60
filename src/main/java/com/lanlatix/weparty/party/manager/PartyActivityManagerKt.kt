/*
 * Exposes one lazily built PartyActivityManager as the PartyActivityApi.
 */
package com.lanlatix.weparty.party.manager

internal val partyActivityManager: PartyActivityApi by lazy {
    PartyActivityManager()
}
