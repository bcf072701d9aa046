/*
 * Holds an item's terms as an ordered list of paragraphs.
 */
package com.syralor.components.entities.packagepage

data class ItemTerms(val paragraphs: List<Paragraph>)
