/*
 * Fills a package car card from a PackageCarCard by showing the root, then handing the vehicle,
 * supplier and footer parts to their own bind extensions with the caller's adapters and terms-link
 * callback.
 */
package com.syralor.packages.packagepage.presentation

import androidx.core.view.isVisible
import com.syralor.components.entities.packagepage.PackageCarCard
import com.syralor.packages.packagepage.databinding.PackageCarCardBinding
import com.syralor.ui.components.carcard.SupplierTermsAdapter
import com.syralor.ui.components.carcard.VehicleSpecificationsAdapter
import com.syralor.ui.components.carcard.bind

fun PackageCarCardBinding.bind(
    carCard: PackageCarCard,
    vehicleSpecificationsAdapter: VehicleSpecificationsAdapter,
    supplierTermsAdapter: SupplierTermsAdapter,
    onTermsLinkTapped: (url: String) -> Unit
) {
    root.isVisible = true
    carInformationView.bind(
        carCard.vehicle,
        vehicleSpecificationsAdapter
    )
    supplierInformationView.bind(
        carCard.supplier,
        supplierTermsAdapter,
        onTermsLinkTapped
    )
    carCardFooterView.bind(carCard.footer)
    // The container is revealed only when there is a footer, matching the footer view's own bind,
    // which shows its root only for non-null input.
    if (carCard.footer != null) footerContainer.isVisible = true
}
