package com.lanlatix.weparty.party.data

/** Why a party list shows no rows: SubscriberEmpty, an activity nobody has subscribed to yet; SquareEmpty, no activity to list. */
enum class PartyListErrorEmptyType {
    SubscriberEmpty,
    SquareEmpty
}
