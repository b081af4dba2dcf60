/*
 * Gson TypeToken subclass capturing List<String>, so deserialization keeps the generic element
 * type.
 */
package com.lanlatix.weparty.profile.viewmodel

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
