/*
 * Holds the single non-null email string for one Driver, and equality compares that string alone.
 */
package com.syralor.components.entities.searchresultsurl

data class Driver(val email: String)
