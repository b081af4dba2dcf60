package registerprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The register screen's shared state: whether the new user's gender has been saved (the gender
 * picker sets it; the register screen then moves on to the recommended follows).
 */
class RegisterProfileViewModel : ViewModel() {

    private val genderUpdatedLiveData = MutableLiveData(false)

    val genderUpdated: LiveData<Boolean> = genderUpdatedLiveData

    fun finishRegister() {
        genderUpdatedLiveData.value = true
    }
}

class RegisterProfileViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RegisterProfileViewModel() as T
}
