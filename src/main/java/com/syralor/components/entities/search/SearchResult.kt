/*
 * Bundles a search response: the list of car cards, plus no-results text, filters and sort orders,
 * each of which defaults to null.
 */
package com.syralor.components.entities.search

import com.syralor.components.entities.filters.Filters

data class SearchResult(
  val carCards: List<SearchResultsCarCard>,
  val noResults: NoResults? = null,
  val filters: Filters? = null,
  val sortOrders: SortOrders? = null
)
