/*
 * Groups items under one label; sits between content and each item.
 */
package com.syralor.components.entities.regions

import kotlinx.serialization.Serializable

@Serializable
data class Section(val label: String, val items: List<Item>)
