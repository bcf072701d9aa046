package com.syralor.components.entities.requests

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One end of a rental search: the place and its date and time (yyyy-MM-dd'T'HH:mm). */
@Parcelize
data class LocationInformation(
    val locationType: String,
    val locationName: String,
    val dateTime: String,
    val locationId: String,
    val coordinates: Coordinates
) : Parcelable
