// No other file keeps state through ChatManager (only LoginManager's logout names it), so clear() has nothing to drop.
package chat

object ChatManager {
    fun clear() {}
}
