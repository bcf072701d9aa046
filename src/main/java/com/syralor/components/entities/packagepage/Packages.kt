/*
 * Pairs a list of package items with title, subtitle and errorSelection text.
 */
package com.syralor.components.entities.packagepage

data class Packages(
    val title: String,
    val subtitle: String,
    val errorSelection: String,
    val items : List<Item>
)
