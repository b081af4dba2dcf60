package binder

/** Clicks in the big-supporter invite dialogs' rows: a user's avatar, the invite button. */
interface InviteDialogListener {
    fun onAvatarClick(uid: Long) {}

    fun onInviteClick() {}
}
