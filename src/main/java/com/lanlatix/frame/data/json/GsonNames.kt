/*
 * Forwards every helper to toJson, fromJson or the shared gson, so all these names serialize with
 * one Gson and return what it returns, null included.
 */
package com.lanlatix.frame.data.json

import com.google.gson.Gson
import java.lang.reflect.Type

/*
 * The JSON helpers of GsonExtKt.kt under the names their callers use.
 */

fun getGson(): Gson = gson

fun defaultGson(): Gson = gson

fun Any?.toJson2(): String? = toJson()

/**
 * Renamed on the JVM so it does not clash with the receiver form above.
 */
@JvmName("toJson2Of")
fun toJson2(src: Any?): String? = src.toJson()

fun toJsonString(src: Any?): String? = src.toJson()

fun <T> String?.fromJson2(clazz: Class<T>): T? = fromJson(clazz)

fun <T> String?.fromJson2(typeOfT: Type): T? = fromJson(typeOfT)

fun <T> String?.fromJsonType(clazz: Class<T>): T? = fromJson(clazz)

fun <T> String?.fromJsonType(typeOfT: Type): T? = fromJson(typeOfT)

@JvmName("fromJsonTypeOf")
fun <T> fromJsonType(text: String?, clazz: Class<T>): T? = text.fromJson(clazz)
