package profileviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.profile.country.manager.getCountryManager
import com.lanlatix.weparty.profile.data.Country
import listener.CountryListener

/**
 * The country picker's view model: the country list as the country manager last told it.
 */
class ProfileExtraViewModel : BaseViewModel() {

    private val countryListLiveData = MutableLiveData<List<Country>>()

    val countryList: LiveData<List<Country>> = countryListLiveData

    private val countryListener = object : CountryListener {
        override fun onCountriesChanged(countries: List<Country>) {
            countryListLiveData.value = countries
        }
    }

    init {
        getCountryManager().addListener(countryListener)
    }

    /** Loads the list; with forceNet the server is asked even when a list is held. */
    fun requestCountries(forceNet: Boolean) {
        getCountryManager().getCountryConfig(forceNet)
    }

    override fun onCleared() {
        super.onCleared()
        getCountryManager().removeListener(countryListener)
    }
}
