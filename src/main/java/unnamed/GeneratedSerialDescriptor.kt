/*
 * Describes a serializable type by its name, kind, element count and per-element data copied from
 * a builder at construction. Element names, child descriptors, annotations and optional flags sit
 * in parallel arrays indexed by element position, with a name-to-index map for reverse lookup.
 * Equality checks name, type parameters, count, then each element's name and kind.
 */
package unnamed

class GeneratedSerialDescriptor(
    private val serialName: String,
    private val kind: ca5,
    private val elementsCount: Int,
    typeParameters: List<x95>,
    builder: GeneratorsFacade
) : x95, lc0 {

    private val annotations = builder.annotations
    private val elementNamesSet = HashSet(builder.elementNames.toList())
    /**
     * These arrays run in parallel: index i in each refers to the same element, in builder order.
     */
    private val elementNames = builder.elementNames.toTypedArray()
    private val elementDescriptors = builder.descriptors.toTypedArray()
    private val elementAnnotations = builder.elementAnnotations.toTypedArray()
    private val elementOptional = builder.elementOptional.toBooleanArray()
    /**
     * Maps each element name to its position. If a name repeats, associate keeps the last index.
     */
    private val indices = elementNames.withIndex().associate { it.value to it.index }
    private val typeParameterDescriptors = typeParameters.toTypedArray()
    /**
     * Computed once by hashCodeImpl on the first hashCode call and then reused.
     */
    private val hashCodeLazy = lazy { hashCodeImpl(typeParameterDescriptors) }

    override fun h(): String = serialName
    override fun getKind(): ca5 = kind
    override fun b(): Boolean = false
    override fun a(): Set<String> = elementNamesSet
    override fun d(): Int = elementsCount
    override fun e(index: Int): String = elementNames[index]
    /**
     * An unknown name gives -3 instead of throwing.
     */
    override fun c(name: String): Int = indices[name] ?: -3
    override fun f(index: Int): List<Annotation> = elementAnnotations[index]
    override fun g(index: Int): x95 = elementDescriptors[index]
    override fun i(index: Int): Boolean = elementOptional[index]
    override fun j(): List<Annotation> = annotations
    override fun k(): Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (serialName != other.h()) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.d()) return false
        var i = 0
        val count = elementsCount
        while (i < count) {
            // Elements match only by their descriptors' serial name and kind. Element names and
            // deeper structure are not compared.
            if (g(i).h() != other.g(i).h() ||
                g(i).getKind() != other.g(i).getKind()) {
                return false
            }
            i++
        }
        return true
    }

    override fun hashCode(): Int = hashCodeLazy.value

    override fun toString(): String {
        // Example: serialName "Point" with elements x and y whose descriptors report "Int" prints
        // Point(x: Int, y: Int).
        return (0 until elementsCount).joinToString(
            prefix = "$serialName(",
            postfix = ")",
            separator = ", "
        ) { index ->
            elementNames[index] + ": " + elementDescriptors[index].h()
        }
    }
}
