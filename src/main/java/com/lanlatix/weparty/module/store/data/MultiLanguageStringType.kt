/*
 * Declares the Gson type token used to parse JSON into MultiLanguageString.
 */
package com.lanlatix.weparty.module.store.data

import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.reflect.TypeToken

class MultiLanguageStringType : TypeToken<MultiLanguageString>()
