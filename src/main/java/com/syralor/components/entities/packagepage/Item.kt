/*
 * Bundles a title with its metadata, benefits, more-information, terms and selector objects into
 * one immutable value.
 */
package com.syralor.components.entities.packagepage

data class Item(val title: String,
                val metadata: ItemMetadata,
                val benefits: ItemBenefits,
                val moreInformation: ItemInformation,
                val terms: ItemTerms,
                val selector: ItemSelector)
