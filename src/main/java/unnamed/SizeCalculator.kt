/*
 * Abstract base holding a function that combines two Int values into one.
 */
package unnamed

abstract class SizeCalculator(val sizeOperation: (Int, Int) -> Int)
