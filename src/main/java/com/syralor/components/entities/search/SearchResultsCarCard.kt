/*
 * Describes one car in the search results, pairing its vehicle and supplier with a price footer
 * and metadata that carries a package URL.
 */
package com.syralor.components.entities.search

import com.syralor.components.entities.Supplier
import com.syralor.components.entities.Vehicle
import com.syralor.components.entities.carcard.CarCardPriceFooter

data class SearchResultsCarCard(
  val metadata: SearchResultsCarCardMetadata,
  val vehicle: Vehicle,
  val supplier: Supplier,
  val footer: CarCardPriceFooter
)
