package country

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlatix.weparty.account.login.countryselect.data.Country
import com.lanlatix.weparty.account.login.countryselect.data.countryCodes

/**
 * The phone login's country picker: the countries (all, or those a search matches by name, region
 * or dial code, sorted by name) and the one the user picked, shared by the phone screen and its
 * picker sheet.
 */
class CountrySelectViewModel : ViewModel() {

    private val countries = MutableLiveData<List<Country>>()
    private val selectedCountry = MutableLiveData<Country>()

    fun countries(): LiveData<List<Country>> = countries

    fun selectedCountry(): LiveData<Country> = selectedCountry

    fun loadCountries() {
        countries.value = countryCodes().values.sortedBy { it.name }
    }

    fun search(keyword: String) {
        val key = keyword.trim()
        val all = countryCodes().values.sortedBy { it.name }
        countries.value = if (key.isEmpty()) all else all.filter {
            it.name.contains(key, ignoreCase = true) || it.regionCode.equals(key, ignoreCase = true) ||
                it.phoneCode.contains(key)
        }
    }

    fun selectCountry(country: Country) {
        selectedCountry.value = country
    }

    fun getCountry(regionCode: String): Country? = countryCodes()[regionCode.uppercase()]
}
