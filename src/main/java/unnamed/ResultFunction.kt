/*
 * Generic marker type joining CGa and zGa; it declares no members.
 */
package unnamed

interface ResultFunction<T> : CGa, zGa
