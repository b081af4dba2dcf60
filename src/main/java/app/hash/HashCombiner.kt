/*
 * Folds one object's hash into a running seed by multiplying the seed by 31 and adding the hash; a
 * null object contributes 0.
 */
package app.hash

object HashCombiner {
  @JvmStatic
  fun combineHash(seed: Int, obj: Any?): Int {
    return seed * 31 + obj.hashCode()
  }
}
