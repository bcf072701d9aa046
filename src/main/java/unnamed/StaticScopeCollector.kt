/*
 * A collector step that, for each class other than the owner whose static scope is a
 * StaticClassScope, adds that scope's members from membersProvider to the shared collected set.
 */
package unnamed

internal class StaticScopeCollector(
    private val ownerClass: ClassDescriptorRef,
    private val collected: MutableSet<Any>,
    private val membersProvider: (MemberScope) -> Collection<Any>
) : ScopeCollectorBase() {

    override fun result(): Any = Unit

    override fun accept(current: ClassDescriptorRef): Boolean {
        // The owner is matched by identity, so its own statics are never collected.
        if (current === ownerClass) return true

        val staticScope = current.getStaticScope()
        if (staticScope is StaticClassScope) {
            collected.addAll(membersProvider(staticScope))
            // After collecting, the step returns false; every other case returns true.
            return false
        }
        return true
    }
}
