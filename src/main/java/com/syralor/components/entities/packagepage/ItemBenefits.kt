/*
 * Wraps a list of benefit sections, compared by value.
 */
package com.syralor.components.entities.packagepage

data class ItemBenefits(val sections: List<ItemBenefitsSection>)
