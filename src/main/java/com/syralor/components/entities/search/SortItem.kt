/*
 * One sort option: its id, the text to display and its view state.
 */
package com.syralor.components.entities.search

import com.syralor.components.entities.common.ViewState

data class SortItem(
  val id: String,
  val displayValue: String,
  val state: ViewState
)
