/*
 * Holds a single composition reference as a public field.
 */
package unnamed

class CompositionHolder(@JvmField val composition: androidx.compose.runtime.d)
