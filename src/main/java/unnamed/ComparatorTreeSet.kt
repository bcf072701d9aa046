/*
 * A TreeSet ordered by the supplied comparator rather than by natural ordering.
 */
package unnamed

import java.util.Comparator
import java.util.TreeSet

class ComparatorTreeSet<E>(comparator: Comparator<in E>) : TreeSet<E>(comparator)
