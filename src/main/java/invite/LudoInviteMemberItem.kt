package invite

import com.lanlatix.weparty.module.room.data.RoomMember

/** A room member offered in the ludo game's invite list, and whether he is picked. */
class LudoInviteMemberItem(val member: RoomMember, var selected: Boolean = false)
