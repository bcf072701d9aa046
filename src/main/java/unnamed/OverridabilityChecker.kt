/*
 * Judges overridability under the BOTH contract by comparing two named members. Different names,
 * or neither member marked, give UNKNOWN. Both marked gives OVERRIDABLE, and exactly one marked
 * gives INCOMPATIBLE.
 */
package unnamed

class OverridabilityChecker : OverridabilityCondition {

    override fun getContract(): OverridabilityCondition.Mode =
        OverridabilityCondition.Mode.BOTH

    override fun getOverridability(
        superDescriptor: MemberDescriptor, subDescriptor: MemberDescriptor, subClass: OwnerDescriptor?): OverridabilityCondition.Result {
        return when {
            // If either descriptor is not a NamedMemberDescriptor, the result is UNKNOWN; subClass
            // is never read.
            subDescriptor is NamedMemberDescriptor && superDescriptor is NamedMemberDescriptor ->
                if (subDescriptor.name != superDescriptor.name) OverridabilityCondition.Result.UNKNOWN
                else if (DescriptorChecks.isMarked(subDescriptor) && DescriptorChecks.isMarked(superDescriptor)) OverridabilityCondition.Result.OVERRIDABLE
                else if (DescriptorChecks.isMarked(subDescriptor) || DescriptorChecks.isMarked(superDescriptor)) OverridabilityCondition.Result.INCOMPATIBLE
                else OverridabilityCondition.Result.UNKNOWN
            else -> OverridabilityCondition.Result.UNKNOWN
        }
    }
}
