/*
 * Phone number helpers built on libphonenumber's PhoneNumberUtil, plus reads of the SIM operator
 * code and line number through TelephonyManager. Arguments named countryCode are region codes such
 * as "US", not dialing codes. isPhoneNumberValidForRegion combines an optional Jamaica area-code
 * prefix, a length check against the phone_lengths.json asset measured on the E.164 form, and
 * isValidPhoneNumber. Most parse failures end as false, null or an empty list instead of
 * exceptions.
 */
package com.lanlatix.frame.util

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PhoneUtils {


    /**
     * 验证手机号是否正确（预计）
     */
    fun isValidPhoneNumber(phone: String, countryCode: String): Boolean {
        var result = false
        // Empty input gives false without parsing, and a NumberParseException also leaves false.
        if (phone.isNotEmpty()) {
            try {
                val number = PhoneNumberUtil.getInstance().parse(phone, countryCode)
                result = PhoneNumberUtil.getInstance().isValidNumber(number)
            } catch (ignored: NumberParseException) {
            }
        }
        return result
    }

    /**
     * 用户可能输入 013998776 ，但国家码是86，这里去掉前导的 '0'
     * @param phone
     * @param countryCode
     * @return
     */
    fun prependCountryCode(phone: String, countryCode: String): String {
        var number = phone
        //用户可能输入 013998776 ，但国家码是86，这里去掉前导的 '0'
        if (number.startsWith('0')) {
            number = number.substring(1)
        }
        // getCountryCodeForRegion gives 0 for an unknown region, and then only the stripped number
        // is returned. For example, "013998776" with "CN" becomes "8613998776".
        val ccCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode)
        val ccCodeStr = if (ccCode != 0) {
            ccCode.toString()
        } else {
            ""
        }
        return ccCodeStr + number
    }

    /**
     * 国内号码格式化
     */
    fun formatNationalNumber(phone: String, countryCode: String): String? {
        val formattedNumber: String? = null
        val digits = phone.toCharArray()
        var nationalNumber: String? = null
        val formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)

        for (c in digits) {
            if (Character.isDigit(c)) {
                // Each digit goes to the as-you-type formatter and only its latest output is kept,
                // so after the loop it holds the formatted form of all digits. Non-digits such as
                // '+' are skipped.
                nationalNumber = formatter.inputDigit(c)
            }
        }
        // With no digits, nationalNumber stays null and the method returns null. Otherwise the
        // formatter output is parsed again and printed in NATIONAL format.
        if (nationalNumber != null) {
            try {
                val phoneNumber = PhoneNumberUtil.getInstance().parse(nationalNumber, countryCode)
                return PhoneNumberUtil.getInstance()
                    .format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
            } catch (e: NumberParseException) {
                return null
            }
        }
        return formattedNumber
    }

    fun formatInternationalNumber(phone: String, countryCode: String): String? {

        try {
            val phoneNumber = PhoneNumberUtil.getInstance().parse(phone, countryCode)
            return PhoneNumberUtil.getInstance()
                .format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (ignored: NumberParseException) {
        }
        return null
    }

    /**
     * 格式化手机号，注意： 返回值是去掉空格的
     */
    fun formatNationalCompact(phone: String, countryCode: String): String? {
        val nationalStr = formatNationalNumber(phone, countryCode)
        // Removes only ASCII spaces; other characters from the NATIONAL format, such as
        // parentheses or dashes, remain.
        return nationalStr?.replace(" ", "")
    }

    fun getPhoneLengths(countryCode: String): List<Int> {
        if (countryCode.isEmpty()) {
            return emptyList()
        }
        // The asset maps region codes to arrays of lengths, and isPhoneNumberValidForRegion
        // compares them with the E.164 string length. It is read again on every call.
        val json = readAssetText("phone_lengths.json") ?: return emptyList()

        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject(json)

            // 检查是否存在给定的国家代码
            if (!jsonObject.has(countryCode)) {
                // 如果国家代码不存在，返回空列表
                return emptyList()
            }
            val countryCodeJsonArray: JSONArray = jsonObject.getJSONArray(countryCode)
            val lengthsList: MutableList<Int> = ArrayList()

            for (i in 0 until countryCodeJsonArray.length()) {
                try {
                    val length = countryCodeJsonArray[i] as Int
                    lengthsList.add(length)
                } catch (ignored: JSONException) { }
            }
            return lengthsList
        } catch (ignored: JSONException) { }
        return emptyList()
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    fun getDevicePhoneNumber(): String? {
        val mTelephonyManager = AppUtil.getService<TelephonyManager>(Context.TELEPHONY_SERVICE)
        // A null manager gives null, and the platform may also give null when the number is
        // unknown.
        return mTelephonyManager?.line1Number
    }

    /**
     * 获取移动通讯网络的基本网络代码，或者SIM卡的mobile country code + mobile network code <br></br>
     * e.g. mobileCountryCode = 460
     * @return mobile country code
     */
    fun getMobileCountryCode(): String {
        val operator = getSimOperatorCode()
        // The first three digits of the operator code are the MCC, so "46001" gives "460"; a
        // shorter or empty code gives "".
        return if (operator.length >= 3) operator.substring(0, 3) else ""
    }

    /**
     * 获取移动通讯网络的基本网络代码，或者SIM卡的mobile country code + mobile network code <br></br>
     * e.g. sOperator = 46001
     * @return sOperator
     */
    fun getSimOperatorCode(): String {
        return try {
            val mTelephonyManager = AppUtil.getService<TelephonyManager>(Context.TELEPHONY_SERVICE)
            // A null manager, a null operator and any exception all become "".
            mTelephonyManager?.simOperator ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 验证手机号在指定的国家是否合法
     * countryCode as iso-3166-1
     * @param phone
     * @param countryCode     id e.g. US
     * @return
     */
    fun isPhoneNumberValidForRegion(phone: String, countryCode: String): Boolean {
        return try {
            if (TextUtils.isEmpty(phone)) return false
            // 对牙买加添加区号
            val newNumber = addJamaicaAreaCode(phone, countryCode)
            val numberUtil = PhoneNumberUtil.getInstance()
            val phoneNumber = numberUtil.parse(newNumber, countryCode)
            // E.164 is "+", the country code and the national number, so a 10-digit US number
            // gives "+1" plus ten digits, length 12. That length is the value looked up in the
            // list.
            val e164str = numberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
            // Both checks must pass. The second one parses newNumber, with any added area code.
            getPhoneLengths(countryCode).contains(e164str.length) && isValidPhoneNumber(
                newNumber,
                countryCode
            )
        } catch (e: NumberParseException) {
            false
        }
    }

    /**
     * Changes only input for region "JM" that has exactly 7 digits once separators are stripped:
     * "555-1234" becomes "8765551234". Any other input is returned unchanged.
     */
    private fun addJamaicaAreaCode(phone: String, countryCode: String): String {
        if (countryCode != "JM") {
            return phone
        }

        val pureNumber = PhoneNumberUtils.stripSeparators(phone)
        if (pureNumber.length != 7) {
            return phone
        }

        return "876$pureNumber"
    }
}
