package listener

/** Hears ChatMatchManager's count of the matches left today. */
interface ChatMatchListener {
    fun postRemainMatchTimes(times: Int)
}
