/*
 * Pairs an integer code with a description. It shares its simple name with the triplist Status but
 * belongs to a different package.
 */
package com.syralor.components.entities.searchresultsurl

data class Status(val code: Int, val description: String)
