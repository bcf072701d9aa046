package unnamed

import android.net.Uri

/*
 * The web funnel's booking confirmation page: a path ending in /confirmation, with the booking's
 * reference in its query parameter "reference".
 */

fun String?.isBookingConfirmationUrl(): Boolean =
    this != null && Uri.parse(this).path?.trimEnd('/')?.endsWith("/confirmation") == true

/** The reference of a confirmation page; empty when the address has none. */
fun String?.getBookingConfirmCode(): String =
    if (isBookingConfirmationUrl()) Uri.parse(this).getQueryParameter("reference").orEmpty() else ""
