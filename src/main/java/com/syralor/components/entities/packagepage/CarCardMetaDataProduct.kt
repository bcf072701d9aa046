/*
 * Groups a duration with string identifiers for search, vehicle and the pick-up and drop-off
 * depots, their date-times and a signature, compared and copied by value as a data class.
 */
package com.syralor.components.entities.packagepage

data class CarCardMetaDataProduct(val duration: Int,
                                  val searchKey: String,
                                  val vehicleId: String,
                                  val pickUpDateTime: String,
                                  val pickUpDepotId: String,
                                  val dropOffDateTime: String,
                                  val dropOffDepotId: String,
                                  val signature: String)
