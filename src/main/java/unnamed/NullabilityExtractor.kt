/*
 * Decides whether a type handle counts as nullable for a signature entry. The cases are checked in
 * order and the first match answers true: the handle's enabled flag, a forced-nullable Java type,
 * type-parameter-bound applicability, and finally a nullable-marked entry type that the container
 * config also treats as nullable.
 */
package unnamed

class NullabilityExtractor(val owner: SignaturePartsBase<*>, val entry: SignaturePartsBase.Entry) :
    (TypeHandle) -> Boolean {

    override fun invoke(extractNullability: TypeHandle): Boolean {
        val attr = entry.type
        // Throws ClassCastException if owner is not JavaSignatureParts.
        val parts = owner as JavaSignatureParts
        return when {
            extractNullability is FlagProvider && extractNullability.isEnabled() -> {
                true
            }

            extractNullability is JavaTypeRef && extractNullability.forceNullable -> {
                true
            }

            extractNullability is JavaTypeRef &&
                parts.applicabilityType == ApplicabilityType.TYPE_PARAMETER_BOUNDS -> {
                true
            }

            // attr is checked for null first; a non-null attr that is not a KotlinTypeRef throws
            // ClassCastException.
            attr != null && Settings.isMarkedNullable(attr as KotlinTypeRef) &&
                parts.getContainerConfig().isNullableType(extractNullability) -> {
                true
            }

            else -> false
        }
    }
}
