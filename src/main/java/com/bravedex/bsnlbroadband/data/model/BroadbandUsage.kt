/*
 * Carries one usage report for an account. Every field is a nullable string, so numbers such as
 * octet counts arrive as text and callers must parse them.
 */
package com.bravedex.bsnlbroadband.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BroadbandUsage(
    @SerializedName("username") val username: String?,
    @SerializedName("serviceName") val serviceName: String?,
    @SerializedName("serviceType") val serviceType: String?,
    @SerializedName("dailyUsage") val dailyUsage: String?,
    @SerializedName("totalUsage") val totalUsage: String?,
    @SerializedName("downloadOctets") val downloadOctets: String?,
    @SerializedName("uploadOctets") val uploadOctets: String?,
    @SerializedName("usage") val usage: String?
)
