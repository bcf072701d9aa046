/*
 * Lambda that returns its OverridableMember argument unchanged.
 */
package unnamed

val IdentitySelector: (OverridableMember) -> OverridableMember = { it }
