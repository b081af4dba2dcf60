package listener

/** Told when users' gift wish (BriroNix) states change: uid to status. */
interface BriroNixListener {
    fun onBriroNixStatusUpdate(map: HashMap<Long, Int>)
}
