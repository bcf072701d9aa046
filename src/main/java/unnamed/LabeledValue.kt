/*
 * Stores name, count and code; the color argument is accepted but not kept as a property.
 */
package unnamed

class LabeledValue(val name: String, val count: Int, val code: String, color: String)
