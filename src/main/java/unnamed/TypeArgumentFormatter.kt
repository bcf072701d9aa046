/*
 * Formats a type argument as text, writing a valid source as "*" and otherwise as its rendered
 * type with an optional range prefix.
 */
package unnamed

class TypeArgumentFormatter (val typeRenderer: TypeRenderer)

    : Function1<CardTypeSource, String> {

    override fun invoke(t: CardTypeSource): String {

        return if (t.isValid) {
            "*"
        } else {
            val typeText = typeRenderer.renderType(t.type)
            // INVARIANT adds nothing, while any other range is written in its string form followed
            // by a space before the type text.
            if (t.range == Range.INVARIANT) typeText else "${t.range} $typeText"
        }
    }
}
