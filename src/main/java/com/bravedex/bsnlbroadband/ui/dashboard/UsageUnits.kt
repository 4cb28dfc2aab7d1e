/*
 * Converts amount strings to gigabytes at 1024 per step: "512 MB" gives 0.5 and "1.2 TB" gives
 * 1228.8. Text without digits throws NumberFormatException.
 */
package com.bravedex.bsnlbroadband.ui.dashboard

/** An amount such as "12.5 GB", "512 MB", "500G" or "1.2 TB", in GB. */
fun String.toGb(): Double {
    val amount = replace("[^0-9.]".toRegex(), "").toDouble()
    return when (replace("[0-9. ]".toRegex(), "").uppercase().firstOrNull()) {
        'T' -> amount * 1024
        'M' -> amount / 1024
        else -> amount
    }
}

/** The monthly-limit part of a plan name, such as "3300G", in GB. */
fun String.toGbOFMonthly(monthly: Boolean): Double = toGb()
