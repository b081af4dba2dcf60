package com.lanlatix.weparty.room.roomlist.country.selectcountry

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * What the selector is opened with: the codes to offer and the one selected now.
 */
class SelectCountryRequest(val countryList: ArrayList<String>, val selectedCountry: String)

/**
 * The selector's answer: the chosen code, or null when it was left without a choice.
 */
class SelectCountryResult(val countryCode: String?)

/**
 * Opens SelectRoomListCountryActivity with the request's extras and reads the code it returns.
 */
class SelectCountryContract : ActivityResultContract<SelectCountryRequest, SelectCountryResult>() {
    override fun createIntent(context: Context, input: SelectCountryRequest): Intent {
        return Intent(context, SelectRoomListCountryActivity::class.java)
            .putStringArrayListExtra("extra_country_list", input.countryList)
            .putExtra("extra_selected_country", input.selectedCountry)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SelectCountryResult {
        val code = if (resultCode == Activity.RESULT_OK) intent?.getStringExtra("result_extra_selected_country") else null
        return SelectCountryResult(code)
    }
}
