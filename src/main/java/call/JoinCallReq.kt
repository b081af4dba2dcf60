/*
 * Immutable request value pairing a room id with a JoinCallFrom value.
 */
package call

import com.lanlatix.weparty.module.call.data.JoinCallFrom

data class JoinCallReq(val roomId: Long, val from: JoinCallFrom)
