/*
 * Starts loading a bitmap from a URL and reports through an optional callback.
 */
package app.config2

interface BitmapFetcher {

  fun fetch(url: String, forKey: String, callback: BitmapCallback?)
}
