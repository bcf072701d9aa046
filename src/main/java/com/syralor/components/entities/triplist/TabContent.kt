/*
 * Holds a tab's title together with its ordered ListItem entries.
 */
package com.syralor.components.entities.triplist

data class TabContent(
    val title: String,
    val list: List<ListItem>
)
