/*
 * Passes the config to LargeBitmapHook, adding nothing else.
 */
package app.solravex

class LargeBitmapDelegate(config: LargeBitmapConfig) : LargeBitmapHook(config)
