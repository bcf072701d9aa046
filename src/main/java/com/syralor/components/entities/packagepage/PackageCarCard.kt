/*
 * Combines card metadata, vehicle and supplier into one package-page card, with a cancellation
 * policy footer that may be null.
 */
package com.syralor.components.entities.packagepage

import com.syralor.components.entities.Supplier
import com.syralor.components.entities.Vehicle
import com.syralor.components.entities.carcard.CarCardCancellationPolicyFooter

data class PackageCarCard(
    val metadata: PackageCarCardMetaData,
    val vehicle: Vehicle,
    val supplier: Supplier,
    val footer: CarCardCancellationPolicyFooter?
)
