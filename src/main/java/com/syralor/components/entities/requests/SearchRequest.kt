/*
 * Carries one car search query: pick-up and drop-off times and locations, driver age (default 30),
 * and location types (default "iata"), with sorting and filtering left null when unused.
 */
package com.syralor.components.entities.requests

data class SearchRequest(
  val pickUpDateTime: String,
  val dropOffDateTime: String,
  val driverAge: Int = 30,
  val dropOffLocation: String,
  val dropOffLocationType: String = "iata",
  val pickUpLocation: String,
  val pickUpLocationType: String = "iata",
  val sortBy: String? = null,
  val filterBy: Map<String, List<String>>? = null
)
