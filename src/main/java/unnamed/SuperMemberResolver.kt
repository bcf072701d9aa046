/*
 * Returns a function that looks up the named function in a given source, passing
 * WHEN_GET_SUPER_MEMBERS.
 */
package unnamed

fun superFunction(name: Name?): (CollectionSource) -> CollectionBuilder {
    return { source ->
        source.getFunction(name, MemberScopeImpl.WHEN_GET_SUPER_MEMBERS)
    }
}
