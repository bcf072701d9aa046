/*
 * Pairs an ExtrasCta with an ExtrasDetail as one immutable value.
 */
package com.syralor.components.entities.extras

data class Extras(
    val cta: ExtrasCta,
    val detail: ExtrasDetail
)
