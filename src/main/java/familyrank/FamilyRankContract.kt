package familyrank

import androidx.lifecycle.LiveData
import familymodel.FamilyRankPage
import app.room.model.TopFamilyRoomNotify
import resource.Resource

/** What the family rank pages ask of their view model: the daily rank of a day and the family room-on-top pushes. */
interface FamilyRankContract {
    fun getNotifyLiveData(): LiveData<TopFamilyRoomNotify>

    fun getFamilyDailyRank(date: String, familyId: Long?, topNum: Int?): LiveData<Resource<FamilyRankPage>>
}
