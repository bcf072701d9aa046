/*
 * Collects fake overrides into items after resolving their visibility; for each override pair it
 * tags an ItemSource2 current member with its super member.
 */
package unnamed

class FakeOverrideCollector(val items: ArrayList<Any>) : ComparisonHandler() {
    override fun addFakeOverride(fakeOverride: MemberDescriptor) {
        OverrideUtils.resolveVisibility(fakeOverride, null)
        items += fakeOverride
    }

    override fun handlePair(fromSuper: MemberDescriptor, fromCurrent: MemberDescriptor
    ) {
        if (fromCurrent is ItemSource2)
            fromCurrent.putUserData(OverrideConflictKey.INSTANCE, fromSuper)
    }
}
