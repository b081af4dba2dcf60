/*
 * Wraps a single integer relationship type as a Gson-serialized request body, with value equality
 * so that two requests for the same type compare equal and hash alike.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class BatchGetUserRelationShipReq(
    @SerializedName("relationshipType")
    private val relationshipType: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchGetUserRelationShipReq) return false

        if (relationshipType != other.relationshipType) return false

        return true
    }

    /**
     * The hash is the raw type value, which matches equals comparing only that field.
     */
    override fun hashCode(): Int {
        return relationshipType
    }

    override fun toString(): String {
        return "BatchGetUserRelationShipReq(relationshipType=$relationshipType)"
    }
}
