/*
 * Holds one boolean flag read from a Gson response. Callers can read it, but only this class or
 * deserialization can change it, and equality depends on that flag alone.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class CheckLadyPrivilegeRes {
    @SerializedName("hasLadyPrivilege")
    var hasLadyPrivilege: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CheckLadyPrivilegeRes) return false

        if (hasLadyPrivilege != other.hasLadyPrivilege) return false

        return true
    }

    override fun hashCode(): Int {
        // Maps true to 1 and false to 0, so equal instances share a hash.
        return if (hasLadyPrivilege) 1 else 0
    }

    override fun toString(): String {
        return "CheckLadyPrivilegeRes(hasLadyPrivilege=$hasLadyPrivilege)"
    }


}
