/*
 * Wraps one non-null string so it can be passed around as its own typed value.
 */
package com.syralor.components.entities.searchresultsurl

data class SearchUrlResult(val searchResultsUrl: String)
