package effectcallback

/** What an effect player reports about one play: done, failed (with the player's code), or looping for ever. */
interface EffectCallback {
    fun onComplete() {}

    fun onError(errorCode: Int) {}

    fun onInfiniteLoop() {}
}
