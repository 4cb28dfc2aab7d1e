/*
 * Status and Resource carry a value to observers together with its loading state and message.
 */
package com.bravedex.bsnlbroadband.utils

enum class Status { SUCCESS, ERROR, LOADING }

/** A value on its way to the screen: its status, its data and, for an error, a message. */
data class Resource<out T>(val status: Status, val data: T?, val message: String?)
