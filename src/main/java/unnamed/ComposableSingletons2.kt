/*
 * Holds two composable lambda holders, created once, that wrap the empty content lambdas.
 */
package unnamed

object ComposableSingletons2 {
    @JvmField
    val lambda1 = ComposableLambdaHolder(-636475396, FirstComposableLambda, false)

    @JvmField
    val lambda2 = ComposableLambdaHolder(-771938130, SecondComposableLambda, false)
}
