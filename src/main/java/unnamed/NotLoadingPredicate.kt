/*
 * Predicate that accepts only ImageMeasurable values whose isLoading is false.
 */
package unnamed

val NotLoadingPredicate: (ImageMeasurable) -> Boolean = { !it.isLoading }
