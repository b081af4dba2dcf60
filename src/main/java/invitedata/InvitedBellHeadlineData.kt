package invitedata

/** One invite shown in the invite-bell headline: the inviting room and the inviter. */
data class InvitedBellHeadlineData(
    val roomId: Long,
    val name: String?,
    val avatar: String?
)
