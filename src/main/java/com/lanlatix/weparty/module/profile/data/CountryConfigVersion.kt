/*
 * Pairs a resource id with a version number in a Gson-named value whose equality and hash cover
 * both fields; toString labels the resource id as id.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class CountryConfigVersion(
    @SerializedName("resourceId")
    private val resourceId: Int,
    @SerializedName("version")
    private val version: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryConfigVersion) return false

        if (resourceId != other.resourceId) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resourceId
        // Uses the usual 31-multiplier combination: resourceId 2 and version 5 give 31*2+5 = 67.
        result = 31 * result + version
        return result
    }

    override fun toString(): String {
        return "CountryConfigVersion(id=$resourceId, version=$version)"
    }
}
