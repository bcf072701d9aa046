/*
 * Closed set of one-shot navigation commands that the search results screen carries out, including
 * loading a URL with extra headers.
 */
package com.syralor.components.searchresultsurl

sealed class SearchResultsEffect {
    data object GoBackInBrowser : SearchResultsEffect()
    data object FinishFlow : SearchResultsEffect()
    data object GoToTripList : SearchResultsEffect()
    data object GoToSearchScreen : SearchResultsEffect()
    data class OpenUrl(val url: String, val headers: Map<String, String>) : SearchResultsEffect()
}
