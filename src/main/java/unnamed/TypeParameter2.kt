package unnamed

/**
 * A classifier with a name and its upper-bound types.
 */
interface TypeParameter: ClassifierDescriptor {
    val upperBounds: List<TypeDescriptor>
    val name: String
}
