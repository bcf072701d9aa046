package com.syralor.components.entities.requests

/** Body of POST /api/v1/search-results-url: the search whose web results page is wanted. */
data class SearchResultUrlRequest(
    val returnInformation: LocationInformation,
    val driversAge: Int,
    val pickupInformation: LocationInformation
)
