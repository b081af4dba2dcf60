/*
 * Holds the temporary storage credentials returned by the OSS token endpoint, deserialized through
 * ExtReflectiveTypeAdapterFactory. AliyunOssConfig copies the key id, secret, security token and
 * expiration into an OssToken.
 */
package com.lanlatix.weparty.oss

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FederationToken(
    @Must @SerializedName("accessKeyId") var accessKeyId: String,
    @Must @SerializedName("accessKeySecret") var accessKeySecret: String,
    @Must @SerializedName("securityToken") var securityToken: String,
    @SerializedName("expiration") var expiration: String,
    @SerializedName("expiredTs") var expiredTs: Long
)
