/*
 * Plain immutable title and subtitle pair; unlike its siblings, it is not parcelable.
 */
package com.syralor.components.entities.extras

data class ExtrasCta(
    val title: String,
    val subtitle: String
)
