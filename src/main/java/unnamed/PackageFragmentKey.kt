/*
 * Renders the wrapped r13 followed by keys of the map from r8.a0.
 */
package unnamed

class PackageFragmentKey(val packageFragment: r13) : ml5 {

    override fun toString() =
        "${packageFragment.toString()}: ${(r8.a0(packageFragment.j, r13.n[0]) as Map<*, *>).keys}"
}
