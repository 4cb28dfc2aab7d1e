/*
 * Holds a generic server reply: a numeric code, a status text and an optional message, read by
 * Gson.
 */
package com.bravedex.bsnlbroadband.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String?
)
