/*
 * Holds the token the store endpoint returns, read by Gson from the response.
 */
package com.syralor.cardvaultservice.entity

data class CardVaultEntity(val token: String)
