package unnamed

/** A handler that turns one value into another (a result, or Unit when it only acts). */
interface Transform<in P, out R> : (P) -> R
