package com.syralor.components.entities.requests

/** Body of POST /api/v1/location-autocomplete: the text typed so far. */
data class LocationSuggestionsRequest(val searchTerm: String)
