package treasurehistory

/** A treasure record row's avatar taps (the history page opens the user's profile). */
interface AvatarClickListener {
    fun clickAvatar(uid: Long)
}
