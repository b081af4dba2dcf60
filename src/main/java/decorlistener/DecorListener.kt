package decorlistener

import app.decor.DecorItem
import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/** Told when users' decors change: uid to the changed decors by type. */
interface DecorListener {
    fun onDecorChanged(decorMap: Map<Long, Map<DecorType, DecorItem>>)
}
