/*
 * Carries the pick-up and drop-off times and locations, the vehicle package and rate reference,
 * and optional booking reference, driver age and fees for a grouped important information request.
 */
package com.syralor.handset.search.cargroupedinformation.model

import androidx.annotation.Keep

import com.syralor.handset.model.response.gson.ApiFee

import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar

/**
 * Serializable lets the object go into a Bundle or Intent extra, which also needs every ApiFee in
 * the list to be serializable.
 */
@Keep
data class AppGroupedImportantInfoRQParams(val pickUpDateTime: Calendar, val pickUpLocationId: String,
                                           val dropOffDateTime: Calendar, val dropOffLocationId: String,
                                           val vehiclePackageId: String, val vehiclePackageRateReference: String,
                                           val bookingReference: String?, val driverAge: Int?, val unfilterFeesTC: ArrayList<ApiFee>?) : Serializable
