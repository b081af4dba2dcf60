/*
 * Supplies the reflected MultiLanguageString type that Gson needs to parse localized names.
 */
package com.lanlatix.weparty.module.level.data

import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.reflect.TypeToken

internal class MultiLanguageStringTypeToken : TypeToken<MultiLanguageString>()
