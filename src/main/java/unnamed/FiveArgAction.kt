package unnamed

/**
 * @param P1 The first argument
 * @param P2 The second argument
 * @param P3 The third argument
 * @param P4 The fourth argument
 * @param P5 The fifth argument
 * @param R The return type
 */
interface FiveArgAction<P1, P2, P3, P4, P5, R> : BaseFunction<R>
