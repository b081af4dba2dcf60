/*
 * Describes one country entry filled by Gson: its icon address, name, resource id, version, status
 * and hot value. All setters are private, so values come from the JSON, and equality and hashing
 * cover all six fields.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class CountryResource {
    @SerializedName("iconUrl")
    lateinit var iconUrl: String
        private set

    /**
     * The JSON key is name, but the value is exposed here as code.
     */
    @SerializedName("name")
    lateinit var code: String
        private set

    @SerializedName("resourceId")
    var resourceId: Int = 0
        private set

    @SerializedName("version")
    var version: Int = 0
        private set

    /**
     * [CountryStatus.status]
     */
    @SerializedName("status")
    var status: Int = 0
        private set

    @SerializedName("hot")
    var hot: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryResource) return false

        if (iconUrl != other.iconUrl) return false
        if (code != other.code) return false
        if (resourceId != other.resourceId) return false
        if (version != other.version) return false
        if (status != other.status) return false
        if (hot != other.hot) return false

        return true
    }

    override fun hashCode(): Int {
        // Reading iconUrl or code before they are set throws UninitializedPropertyAccessException,
        // so hashing, equality and toString need a fully deserialized instance.
        var result = iconUrl.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + resourceId
        result = 31 * result + version
        result = 31 * result + status
        result = 31 * result + hot
        return result
    }

    override fun toString(): String {
        return "CountryResource(iconUrl=$iconUrl, code=$code, resourceId=$resourceId, version=$version, status=$status, hot=$hot)"
    }


}
