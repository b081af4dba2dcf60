/*
 * Exposes one process-wide ILanguageManager, created on first access.
 */
@file:JvmName("LanguageManagerKt")

package com.lanlatix.frame.locale.language

val languageManager: ILanguageManager by lazy { LanguageManager() }
