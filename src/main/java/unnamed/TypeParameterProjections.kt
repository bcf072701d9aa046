/*
 * Pairs a type parameter with one in-projection CardType and one out-projection CardType.
 */
package unnamed

class TypeParameterProjections(
    val typeParameter: TypeParameter,
    val inProjection: CardType,
    val outProjection: CardType,
) {
}
