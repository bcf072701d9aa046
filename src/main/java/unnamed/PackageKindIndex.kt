/*
 * Matches a class name against known package kinds to find its kind and trailing number. Kinds are
 * grouped by package once, at construction. findKind takes the group for the given package, tries
 * each kind's prefix in list order, and parses what follows the prefix as an arity. The first kind
 * whose prefix matches and whose rest is all digits wins.
 */
package unnamed

internal class PackageKindIndex(kinds: List<PackageKind>) {

  private val kindsByPackage = kinds.groupBy { it.packageFqName }
  val kinds: List<PackageKind> = kinds

  fun findKind(className: String, packageFqName: FqName): KindWithArity? {
    // An unknown package returns null at once.
    for (kind in kindsByPackage[packageFqName] ?: return null) {
      val classNamePrefix = kind.prefix
      if (className.startsWith(classNamePrefix)) {
        // Example with a prefix "Foo": "Foo12" leaves "12" and gives arity 12. "Foo" or "FooX"
        // gives null, and the loop tries the next kind.
        val arity = toArityOrNull(className.substring(classNamePrefix.length))
        if (arity != null) return KindWithArity(kind, arity)
      }
    }
    return null
  }

  // Parses plain decimal digits only; an empty string or any other character yields null.
  private fun toArityOrNull(digits: String): Int? {
    if (digits.isEmpty()) return null
    var result = 0
    for (char in digits) {
      val digit = char - '0'
      if (digit < 0 || digit >= 10) return null
      result = result * 10 + digit
    }
    return result
  }

  data class KindWithArity(val kind: PackageKind, val arity: Int)

  companion object {

    /**
     * Shared index over the four built-in function kinds.
     */
    val DEFAULT = PackageKindIndex(
      listOf(
        PackageKind.Function,
        PackageKind.SuspendFunction,
        PackageKind.KFunction,
        PackageKind.KSuspendFunction,
      ),
    )
  }
}
