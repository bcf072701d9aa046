package unnamed

/**
 * Builds a substitution that maps the type parameters of one class onto the default types of
 * another class's type parameters.
 */
object TypeSubstitutionUtils {
    fun buildSubstitutor(
        from: ClassDescriptorRef,
        to: ClassDescriptorBase,
    ): MapValueSource {
        from.declaredTypeParameters.size
        to.declaredTypeParameters.size
        // zip stops at the shorter list, so extra type parameters on either side stay unmapped.
        return MapValueSource(
            from.declaredTypeParameters.map { it.typeConstructor }.zip(
                to.declaredTypeParameters.map {
                    TypeProjections.asTypeProjection(it.defaultType)
                }
            ).toMap(),
            false
        )
    }
}
