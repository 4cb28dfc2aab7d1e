/*
 * Has the same JSON shape as BroadbandRes: message, record counts, result code and a "rows" array
 * read into list.
 */
package com.bravedex.bsnlbroadband.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InternetUsage(
    @SerializedName("msg")
    val msg: String,
    @SerializedName("records")
    val records: Int,
    @SerializedName("resultCode")
    val resultCode: Int,
    @SerializedName("rows")
    val list: List<Result>,
    @SerializedName("total")
    val total: Int
)
