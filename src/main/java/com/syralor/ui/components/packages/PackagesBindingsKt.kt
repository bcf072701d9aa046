/*
 * Fills the views of a package-selection screen from package-page entities through extension bind
 * functions on view bindings. PackagesBinding.bind hands the packages to a PackageAdapter; each
 * package card then pushes its benefit sections and terms paragraphs into their own adapters and
 * binds its selection row. Selection, more-info and link taps are not handled here but passed back
 * through the caller's callbacks.
 */
package com.syralor.ui.components.packages

import android.text.method.LinkMovementMethod
import android.view.View
import com.syralor.components.entities.common.BoldContent
import com.syralor.components.entities.common.LinkContent
import com.syralor.components.entities.common.PriceContent
import com.syralor.components.entities.common.TextContent
import com.syralor.components.entities.packagepage.Item
import com.syralor.components.entities.packagepage.ItemBenefitsSection
import com.syralor.components.entities.packagepage.ItemInformation
import com.syralor.components.entities.packagepage.ItemSelector
import com.syralor.components.entities.packagepage.Packages
import com.syralor.components.entities.packagepage.Paragraph
import com.syralor.ui.R
import androidx.core.content.ContextCompat
import unnamed.BenefitsSectionViewBinding
import unnamed.PackageItemViewBinding
import unnamed.PackagesBinding
import unnamed.ParagraphViewBinding
import unnamed.SelectionViewBinding
import unnamed.annotateAsSpannableString
import unnamed.formatted

/**
 * Without LinkMovementMethod the link spans would not react to taps; annotateAsSpannableString
 * builds the text from the primary color and the tap callback.
 */
fun ParagraphViewBinding.bind(paragraph: Paragraph, onPolicyDocumentLinkTapped: (String) -> Unit) = with(termsLabel) {
    val primaryColor = ContextCompat.getColor(root.context, R.color.primary)
    movementMethod = LinkMovementMethod.getInstance()
    text = paragraph.content.annotateAsSpannableString(
        optionalColor = primaryColor,
        onLinkTapped = onPolicyDocumentLinkTapped
    )
}

/**
 * A null value hides the section with GONE so it takes no space; the else branch sets VISIBLE
 * again in case an earlier null hid this view.
 */
fun PackagesBinding.bind(packages: Packages?, packagesListAdapter: PackageAdapter) = with(root) {
    if (packages == null) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        title.text = packages.title
        subtitle.text = packages.subtitle
        packagesListAdapter.submitList(packages.items)
    }
}

fun PackageItemViewBinding.bind(
    item: Item,
    benefitsAdapter: BenefitsAdapter,
    termsParagraphAdapter: TermsParagraphAdapter,
    onSelected: (Item) -> Unit,
    onMoreInfoTapped: (ItemInformation) -> Unit
) = with(root) {
    val primaryColor = ContextCompat.getColor(context, R.color.primary)
    val strokeColor = ContextCompat.getColor(context, R.color.border)
    // Set on every bind, so a recycled card never keeps the previous card's outline: primary color
    // when selected, border color otherwise.
    setStrokeColor(if (item.selector.selected) primaryColor else strokeColor)
}.apply {
    title.text = item.title
    benefitsAdapter.submitList(item.benefits.sections)
    moreInfoButton.apply {
        text = item.moreInformation.title

        setOnClickListener {
            onMoreInfoTapped(item.moreInformation)
        }
    }
    termsParagraphAdapter.submitList(item.terms.paragraphs)
    // The selected flag comes from the same item's selector, and a row tap reports the whole item
    // rather than the selector.
    selectionView.bind(item.selector, item.selector.selected, item, onSelected)
}

fun SelectionViewBinding.bind(
    selector: ItemSelector,
    selected: Boolean,
    item: Item,
    onSelected: (Item) -> Unit
) {
    // This when expression has no else yet compiles, so these four branches cover every kind of
    // title content; only a price is formatted, the others show their text as is.
    title.text = when (val contentElement = selector.title) {
        is LinkContent -> contentElement.text
        is TextContent -> contentElement.text
        is PriceContent -> contentElement.price.formatted
        is BoldContent -> contentElement.text
    }
    selectionButton.isChecked = selected
    root.setOnClickListener {
        onSelected(item)
    }
    // Suffix and prefix are hidden first and made visible again only when the selector has them,
    // so a recycled view does not keep the previous item's visibility.
    suffix.visibility = View.GONE
    prefix.visibility = View.GONE
    selector.suffix?.let {
        with(suffix) {
            visibility = View.VISIBLE
            text = selector.suffix
        }
    }
    selector.prefix?.let {
        with(prefix) {
            visibility = View.VISIBLE
            text = selector.prefix
        }
    }
}

fun BenefitsSectionViewBinding.bind(benefits: ItemBenefitsSection, benefitsItemAdapter: BenefitsItemAdapter) = with(title) {
    text = benefits.title
    benefitsItemAdapter.submitList(benefits.items)
}
