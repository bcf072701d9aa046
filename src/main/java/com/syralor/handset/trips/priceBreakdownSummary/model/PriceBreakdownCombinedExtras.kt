/*
 * Holds one extra's name, quantity, price text and currency code, copied unchanged from the
 * constructor arguments.
 */
package com.syralor.handset.trips.priceBreakdownSummary.model

class PriceBreakdownCombinedExtras constructor(itemName: String, itemQuantity: Int, itemPrice: String, itemCurrencyCode: String) {
    val name: String = itemName
    val quantity: Int = itemQuantity
    val price: String = itemPrice
    val currencyCode: String = itemCurrencyCode
}
