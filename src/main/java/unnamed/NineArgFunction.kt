package unnamed

/**
 * Function type with the eight parameter types [P1]..[P8] and the result type [R].
 */
interface NineArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> : TypedResult<R>
