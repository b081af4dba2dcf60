package com.google.gson.annotations

/**
 * Marks a field whose null (or absent) JSON value stays null: ExtReflectiveTypeAdapterFactory fills
 * no default into it.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class GsonNullable
