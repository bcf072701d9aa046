/*
 * Supplies a new default ShapeSet each call; LocalShapes uses it as its default factory.
 */
package unnamed

val ShapeDefaultsFactory: () -> ShapeSet = { ShapeSet() }
