/*
 * Holds the ordered list of Tab values. Nothing in this class prevents the list from being empty.
 */
package com.syralor.components.entities.triplist

data class Content(val tabs: List<Tab>)
