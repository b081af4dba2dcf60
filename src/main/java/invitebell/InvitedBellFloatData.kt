package invitebell

import floatdata.FloatData
import invitedata.InvitedBellHeadlineData

/** The float data of the invite-bell headline (type "invite_bell_headline"): the invite it shows. */
class InvitedBellFloatData(val headline: InvitedBellHeadlineData?) : FloatData {
    override fun getType(): String = "invite_bell_headline"

    override fun getPosition(): Int = 0
}
