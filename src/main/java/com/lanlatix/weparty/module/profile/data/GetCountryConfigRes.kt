/*
 * Carries the list of country resources from a country-config response. Equality, hash and
 * toString delegate to the list, which compares its CountryResource entries one by one and in
 * order.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class GetCountryConfigRes {
    /**
     * Gson maps the key updateConfigDetais to countryList, so this string must match the JSON key
     * exactly.
     */
    @Must
    @SerializedName("updateConfigDetais")
    lateinit var countryList: List<CountryResource>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetCountryConfigRes) return false

        if (countryList != other.countryList) return false

        return true
    }

    override fun hashCode(): Int {
        return countryList.hashCode()
    }

    override fun toString(): String {
        return "GetCountryConfigRes(countryList=$countryList)"
    }


}
