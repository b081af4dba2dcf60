/*
 * Lets a caller stop a started fetch by closing it.
 */
package app.config2

interface FetchHandle {
  fun close()
}
