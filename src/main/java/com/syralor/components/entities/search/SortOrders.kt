package com.syralor.components.entities.search

/**
 * Groups the sort options that a search result can carry under one title.
 */
data class SortOrders(
  val title: String,
  val items: List<SortItem>
)
