package com.syralor.components.entities.requests

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A place's position as the place data gives it (text, may be empty). */
@Parcelize
data class Coordinates(val longitude: String, val latitude: String) : Parcelable
