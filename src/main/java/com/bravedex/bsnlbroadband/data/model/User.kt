/*
 * Describes the app user and the device for Gson serialization, with device details taken from
 * android.os.Build.
 */
package com.bravedex.bsnlbroadband.data.model

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only username, location and fcmToken must be passed, and they stay mutable. Every other field
 * takes its default when omitted, such as role USER, version 1.7 and code 10, plus Build values
 * for the running device.
 */
@Keep
data class User(

    @SerializedName("username")
    var username: String?,

    @SerializedName("location")
    var location: String?,

    @SerializedName("fcmToken")
    var fcmToken: String?,

    @SerializedName("role")
    val role: String = "USER",

    @SerializedName("geoLocation")
    val geoLocation: String = "",

    @SerializedName("manufacturer")
    val manufacturer: String = Build.MANUFACTURER,

    @SerializedName("brand")
    val brand: String = Build.BRAND,

    @SerializedName("device")
    val device: String = Build.DEVICE,

    @SerializedName("model")
    val model: String = Build.MODEL,

    @SerializedName("osVersion")
    val osVersion: String = Build.VERSION.RELEASE,

    @SerializedName("appVersionName")
    val appVersionName: String = "1.7",

    @SerializedName("appVersionCode")
    val appVersionCode: Int = 10

)
