/*
 * Maps a reply carrying a location string with account details. Here resultCode is text, not an
 * Int as in the other models.
 */
package com.bravedex.bsnlbroadband.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The null defaults let Kotlin callers leave out the package, phone and username fields.
 */
@Keep
data class Location(
    @SerializedName("basePackageName")
    val basePackageName: String? = null,
    @SerializedName("location")
    val location: String?,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("resultCode")
    val resultCode: String,
    @SerializedName("username")
    val username: String? = null
)
