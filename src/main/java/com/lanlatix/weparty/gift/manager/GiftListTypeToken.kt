/*
 * Gson type token that captures List<GiftInfo> for deserializing JSON into a gift list.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.google.gson.reflect.TypeToken

class GiftListTypeToken : TypeToken<List<GiftInfo>>()
