/*
 * Joins a tab's TabBehaviour with its TabContent, and both are required.
 */
package com.syralor.components.entities.triplist

data class Tab(
    val behaviours: TabBehaviour,
    val content: TabContent)
