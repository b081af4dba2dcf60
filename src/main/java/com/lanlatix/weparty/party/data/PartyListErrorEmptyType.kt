package com.lanlatix.weparty.party.data

/** Why a party list shows no rows: SubscriberEmpty, an activity nobody has subscribed to yet. */
enum class PartyListErrorEmptyType {
    SubscriberEmpty
}
