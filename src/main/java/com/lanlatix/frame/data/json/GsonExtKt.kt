/*
 * Shares one lazily built Gson instance and wraps parsing and serialising so that any exception is
 * logged under tag_gson and turned into null.
 */
@file:JvmName("GsonExtKt")

package com.lanlatix.frame.data.json

import android.util.Log
import app.log.ILogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

var config: ILogger? = null
    private set

val gson: Gson by lazy { createGson() }

/**
 * Data classes bring their own adapters through @JsonAdapter, so the shared instance needs no registrations.
 */
fun createGson(): Gson = GsonBuilder().create()

/**
 * Callers get null both for malformed JSON and for a null receiver, because Gson returns null for
 * null input.
 */
fun <T> String?.fromJson(clazz: Class<T>): T? {
    return try {
        gson.fromJson(this, clazz)
    } catch (e: Exception) {
        Log.e("tag_gson", "froJsonErrorNull, e:$e")
        null
    }
}

fun <T> String?.fromJson(typeOfT: Type): T? {
    return try {
        gson.fromJson(this, typeOfT)
    } catch (e: Exception) {
        Log.e("tag_gson", "froJsonErrorNull, e:$e")
        null
    }
}

fun Any?.toJson(): String? {
    return try {
        gson.toJson(this)
    } catch (e: Exception) {
        Log.e("tag_gson", "toJsonErrorNull, e:$e")
        null
    }
}

/**
 * Keeps only the provider's logger, not the provider itself.
 */
fun setConfig(config: GsonConfigProvider) {
    com.lanlatix.frame.data.json.config = config.config
}
