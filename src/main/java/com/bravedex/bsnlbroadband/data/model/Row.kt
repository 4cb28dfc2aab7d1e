/*
 * Carries the same service and octet fields as Result, without its two total-usage strings, and is
 * mapped by Gson from JSON keys of the same names.
 */
package com.bravedex.bsnlbroadband.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only usage has a default and a nullable type, so each other key is expected in the data.
 */
@Keep
data class Row(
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
