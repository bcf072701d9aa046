/*
 * Text for an empty search outcome: a title, a subtitle and a button label.
 */
package com.syralor.components.entities.search

data class NoResults(
  val title: String,
  val subtitle: String,
  val buttonText: String
)
