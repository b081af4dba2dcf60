/*
 * Fetches a room's party activity status on viewModelScope and publishes it as a Resource through
 * status, which observers read via statusLiveData.
 */
package partyactivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import kotlinx.coroutines.launch
import resource.Resource
import resource.toResource

/** The party activity running in a room: loaded by the room owner's uid; only a room that runs one is told. */
class PartyActivityViewModel : BaseViewModel() {

    /**
     * Lazy, so the network service is looked up on the first load rather than when the view model
     * is built.
     */
    private val service by lazy { App.instance.getNetworkService().getService(PartyRoomActivityHttpService::class.java) }

    private val status = MutableLiveData<Resource<PartyActivityStatusInfo>>()

    fun statusLiveData(): LiveData<Resource<PartyActivityStatusInfo>> = status

    fun loadActivityStatus(ownerUid: Long) {
        viewModelScope.launch {
            // A success with null data posts nothing, so observers keep the previous value; a
            // failure is posted as it came.
            when (val res = service.getRoomActivityStatus(ownerUid).toResource()) {
                is Resource.Success -> res.data.data?.let { postValue(status, Resource.Success(it)) }
                is Resource.Failure -> postValue(status, res)
            }
        }
    }
}
