/*
 * Adapts a scope to a function: invoke attaches its argument to the scope's enclosing owner, then
 * returns what that owner's factory produces.
 */
package unnamed;

public final class DelegatingFunction implements ResultFunction {
    public final ResultOwner.Scope scope;

    public DelegatingFunction(ResultOwner.Scope scope) {
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        Attachable attachable = (Attachable) obj;
        ResultOwner.Scope current = this.scope;
        attachable.attach(current.this$0);
        return (VoidResult) current.this$0.factory.invoke();
    }
}
