/*
 * Top-level wrapper holding the Results of a location suggestion response.
 */
package com.syralor.components.entities.locationsuggestion

data class LocationResponse(
        val results: Results)
