/*
 * Creates a request host builder for an optional scope.
 */
package unnamed

interface RequestBuilderFactory {
    fun createBuilder(scope: BuilderScope?): RequestHost.Builder
}
