/*
 * Pairs the visitor's locale and identity for HeaderProvider's visitor header.
 */
package com.syralor.components.network.data

data class MetaVisitor(
    val locale: VisitorLocale,
    val identity: VisitorIdentity
)
