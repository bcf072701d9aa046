/*
 * Holds one flag, allowRemoval, which has no default, so every caller must pass it.
 */
package com.syralor.components.entities.triplist

data class TabBehaviour(val allowRemoval: Boolean)
