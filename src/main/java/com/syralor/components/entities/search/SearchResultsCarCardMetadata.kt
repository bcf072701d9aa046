/*
 * Holds the package URL that each search result car card carries.
 */
package com.syralor.components.entities.search

data class SearchResultsCarCardMetadata(
  val packageUrl: String
)
