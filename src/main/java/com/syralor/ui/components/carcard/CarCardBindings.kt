/*
 * Binds car card sections to their view bindings: vehicle details, supplier details with terms,
 * and a cancellation-policy footer. List content goes to the adapters passed in through updateData
 * and images through imageUrl. The footer text is built as a styled SpannedString coloured from
 * the context's resources.
 */
package com.syralor.ui.components.carcard

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.syralor.components.entities.Supplier
import com.syralor.components.entities.Vehicle
import com.syralor.components.entities.carcard.CarCardCancellationPolicyFooter
import com.syralor.components.entities.carcard.CarCardFooterCancellationPolicy
import com.syralor.ui.R
import com.syralor.ui.databinding.CarCardFooterBinding
import com.syralor.ui.databinding.CarInformationBinding
import com.syralor.ui.databinding.SupplierInformationBinding
import com.syralor.ui.utils.loadIcon
import com.syralor.ui.utils.setStartIcon

fun CarInformationBinding.bind(
    vehicle: Vehicle,
    vehicleSpecificationsAdapter: VehicleSpecificationsAdapter
) {

    carName.text = vehicle.carName
    similarText.text = vehicle.similarText
    carImage.imageUrl(vehicle.carImageUrl)
    vehicleSpecificationsAdapter.updateData(vehicle.specificationList.items)

}

fun SupplierInformationBinding.bind(
    supplier: Supplier,
    supplierTermsAdapter: SupplierTermsAdapter,
    termsLinkTapped: ((url: String) -> Unit)? = null,
) {

    supplierLogo.imageUrl(supplier.logoUrl)

    // A null rating sets nothing, so the view keeps whatever visibility and text it already had.
    supplier.rating?.let {
        rating.isVisible = true
        rating.text = it
    }

    supplierLocation.text = supplier.location.title
    supplierLocation.setStartIcon(supplier.location.icon)
    supplierTermsAdapter.updateData(supplier.termsSummary.items)

    // Nothing is shown when termsLinks, its items or the list is null or empty; otherwise a tap
    // sends the first item's url to the callback, which does nothing when the callback is null.
    supplier.termsLinks?.items?.firstOrNull()?.let { item ->
        // Only the first terms link is shown.
        termsLink.apply {
            isVisible = true
            text = item.title
            setOnClickListener { termsLinkTapped?.invoke(item.url) }
        }
    }

}

fun buildCancellationPolicyText(
    cancellationPolicy: CarCardFooterCancellationPolicy,
    context: Context
): SpannedString {

    val progressionColor = ContextCompat.getColor(context, R.color.progression)
    val sb = SpannableStringBuilder()

    // The title is coloured, the optional label follows uncoloured.
    sb.setSpan(ForegroundColorSpan(progressionColor), sb.length, sb.append(cancellationPolicy.title).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    // The colour span covers only the title because sb.length is read before the append in the
    // same argument list; for title "Free" on an empty builder it spans 0 to 4, and
    // INCLUSIVE_EXCLUSIVE keeps this later label uncoloured.
    cancellationPolicy.label?.let { sb.append(" ").append(it) }

    // Returns an immutable copy holding both the text and its spans.
    return SpannedString(sb)

}

fun CarCardFooterBinding.bind(footer: CarCardCancellationPolicyFooter?) {

    // A null footer leaves the whole footer view untouched, including its visibility.
    if (footer != null) {

        root.isVisible = true
        icon.loadIcon(footer.cancellationPolicy.icon)
        cancellationPolicyText.text = buildCancellationPolicyText(footer.cancellationPolicy, root.context)

    }

}
