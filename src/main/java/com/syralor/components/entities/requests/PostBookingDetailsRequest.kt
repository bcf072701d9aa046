package com.syralor.components.entities.requests

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Body of POST /api/v1/booking-tokenise: a booking, by its driver's email and its reference. */
@Parcelize
data class PostBookingDetailsRequest(val email: String, val bookingReference: String) : Parcelable
