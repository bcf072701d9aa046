/*
 * Holds one entry's name, code and identifier, all three required strings.
 */
package com.syralor.components.entities.regions

import kotlinx.serialization.Serializable

@Serializable
data class Item(val name: String,val code: String, val identifier: String)
