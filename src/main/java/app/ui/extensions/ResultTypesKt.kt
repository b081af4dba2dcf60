/*
 * Counts any Result2 that is not a Success as a failure.
 */
package app.ui.extensions

import app.common.Result2

fun Result2<*>.isFailure() = this !is Result2.Success
