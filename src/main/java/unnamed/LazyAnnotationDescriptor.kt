/*
 * Describes an annotation whose arguments are computed lazily. If the source is a JavaEnumEntry
 * whose name TargetLookup maps to an entry, the single value argument becomes that enum value.
 * Otherwise the map is empty.
 */
package unnamed

class LazyAnnotationDescriptor(annotation: nn2, c: LazyContext) :
    AnnotationDescriptorBase(c, annotation, BuiltinNames.Fq.annotationClass) {

    override val allValueArguments: Map<qn3, lu0<*>> by c.components.freebies.createLazyValue {
        val source = source
        val mappedEntry = if (source is JavaEnumEntry) TargetLookup.entriesByName[source.entryName.d()] else null
        val enumValue = if (mappedEntry != null) kq1(
            ok0.j(BuiltinNames.Fq.enumClass),
            qn3.h(mappedEntry.name)
        ) else null

        val map = enumValue?.let { mapOf(AnnotationArgumentNames.valueName to enumValue) }
        if (map == null) emptyMap() else map
    }
}
