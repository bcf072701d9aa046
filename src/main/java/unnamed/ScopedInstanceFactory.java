/*
 * Creates a new ScopedInstance each time it is invoked, as an inner object of the stored owner
 * bound to the stored registry and scope; no instance is cached between calls.
 */
package unnamed;

public final class ScopedInstanceFactory implements Invokable {
    public final InstanceOwner owner;
    public final InstanceRegistry registry;
    public final InstanceScope scope;

    public ScopedInstanceFactory(InstanceOwner owner, InstanceRegistry registry, InstanceScope scope) {
        this.owner = owner;
        this.registry = registry;
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        InstanceScope scope = this.scope;
        InstanceOwner owner = this.owner;
        InstanceRegistry registry = this.registry;
        return owner.new ScopedInstance(registry, scope);
    }
}
