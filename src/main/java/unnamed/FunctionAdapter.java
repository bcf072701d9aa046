/*
 * Unwraps a RequestScope.ScopeEntry argument and returns what invoking its block produces.
 */
package unnamed;

public final class FunctionAdapter implements Transform {
    @Override
    public final Object invoke(Object arg) {
        return ((RequestScope.ScopeEntry) arg).block.invoke();
    }
}
