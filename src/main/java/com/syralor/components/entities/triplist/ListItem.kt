/*
 * One list entry made of a type string, a required ItemContent and Metadata that may be null.
 */
package com.syralor.components.entities.triplist

data class ListItem(val type: String,
                    val content: ItemContent,
                    val metadata: Metadata?)
