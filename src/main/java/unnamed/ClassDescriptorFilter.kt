/*
 * Predicate over a class descriptor and one of its annotated members, with two ready-made
 * implementations: one that accepts every member and one that rejects members carrying the
 * EXCLUDED filter annotation.
 */
package unnamed

interface ClassDescriptorFilter {
    fun matches(
        classDescriptor: ClassDescriptor,
        member: AnnotatedMember,
    ): Boolean

    object AcceptAllFilter : ClassDescriptorFilter {
        override fun matches(
            classDescriptor: ClassDescriptor,
            member: AnnotatedMember,
        ): Boolean = true
    }

    object ExcludeAnnotatedFilter : ClassDescriptorFilter {
        override fun matches(
            classDescriptor: ClassDescriptor,
            member: AnnotatedMember,
        ): Boolean = !member.annotations.hasAnnotation(FilterAnnotations.EXCLUDED)
    }
}
