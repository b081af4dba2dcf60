/*
 * Betting PK notification payload with PKInfoData's fields, read and written by Gson through
 * ExtReflectiveTypeAdapterFactory.
 */
package com.lanlatix.weparty.module.room.data

import com.lanlatix.weparty.module.bettingpk.data.PKInfoData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class BettingPkNotify : PKInfoData()
