/*
 * Maps a broadband JSON reply: the "rows" array fills list, next to record counts and a result
 * code.
 */
package com.bravedex.bsnlbroadband.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BroadbandRes(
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
