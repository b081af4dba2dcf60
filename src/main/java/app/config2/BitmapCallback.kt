/*
 * Reports the result of loading a bitmap, tagged with the caller's key.
 */
package app.config2

import android.graphics.Bitmap

interface BitmapCallback {
  fun onSuccess(bitmap: Bitmap, forKey: String)
  fun onFailure(e: Exception, forKey: String)
}
