/*
 * Supplies a top-rank list as LiveData pairing a Long with user labels.
 */
package app.profile.service

import androidx.lifecycle.LiveData
import user.label.UserLabel

interface TopRankService {
    fun getTopRankList(): LiveData<Pair<Long, List<UserLabel>>>
}
