package com.google.gson.annotations

/**
 * Marks a field the JSON must hold: when it is null or absent, ExtReflectiveTypeAdapterFactory reads
 * the whole object as null.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Must
