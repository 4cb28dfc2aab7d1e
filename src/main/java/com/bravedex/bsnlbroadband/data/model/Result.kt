/*
 * Holds one service and usage record that Gson reads from JSON. Every value is kept as a string,
 * octet counts included, and only the two totals and usage may be left out.
 */
package com.bravedex.bsnlbroadband.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Result(

    @SerializedName("dailyTotalUsage")
    val dailyTotalUsage: String? = null,

    @SerializedName("totalUsage")
    val totalUsage: String? = null,

    @SerializedName("dailyUsedOctets")
    val dailyUsedOctets: String,

    @SerializedName("downloadOctets")
    val downloadOctets: String,

    @SerializedName("serviceExpiry")
    val serviceExpiry: String,

    @SerializedName("serviceName")
    val serviceName: String,

    @SerializedName("serviceStatus")
    val serviceStatus: String,

    @SerializedName("serviceType")
    val serviceType: String,

    @SerializedName("totalOctets")
    val totalOctets: String,

    @SerializedName("uploadOctets")
    val uploadOctets: String,

    @SerializedName("usage")
    val usage: String? = null
)
