/*
 * Captures the generic type of a string-keyed map of emotion-package lists so Gson can deserialize
 * it.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.module.emotion.data.EmotionPackage
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap

class EmotionPackageMapTypeToken : TypeToken<HashMap<String, ArrayList<EmotionPackage>>>()
