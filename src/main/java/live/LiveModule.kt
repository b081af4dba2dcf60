// No other file keeps state through LiveModule (only LoginManager's logout names it), so clear() has nothing to drop.
package live

object LiveModule {
    fun clear() {}
}
