/*
 * Gson-mapped log entry with a tag, a message and an xlog flag; each field is nullable, so absent
 * JSON keys stay null.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CocosLog(
    @GsonNullable
    @SerializedName("tag")
    var tag: String?,
    @GsonNullable
    @SerializedName("msg")
    var msg: String?,
    @GsonNullable
    @SerializedName("xlog")
    var xlog: Boolean?
)
