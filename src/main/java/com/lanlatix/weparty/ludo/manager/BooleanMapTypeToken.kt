/*
 * Gson type token used to decode JSON into a String-to-Boolean map.
 */
package com.lanlatix.weparty.ludo.manager

import com.google.gson.reflect.TypeToken

class BooleanMapTypeToken : TypeToken<Map<String, Boolean>>()
