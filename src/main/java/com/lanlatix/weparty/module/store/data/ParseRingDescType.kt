/*
 * Declares the Gson type token used to parse ringDesc JSON into RingDesc.
 */
package com.lanlatix.weparty.module.store.data

import com.google.gson.reflect.TypeToken
import store.goods.RingDesc

class ParseRingDescType : TypeToken<RingDesc>()
