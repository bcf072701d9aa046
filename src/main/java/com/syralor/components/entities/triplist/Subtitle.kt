/*
 * Wraps the single required subtitle text string.
 */
package com.syralor.components.entities.triplist

data class Subtitle(val text: String)
