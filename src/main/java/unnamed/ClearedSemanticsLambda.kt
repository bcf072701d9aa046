/*
 * Writes an entry's semantics into a receiver: a label of title, suffix and optional language goes
 * to SemanticsSetter, then the description list goes under DescriptionListKey.
 */
package unnamed

internal class ClearedSemanticsLambda(
    private val semanticsEntry: SemanticsEntry,
    private val suffix: String,
    private val description: ContentDescription,
) : Function1<KeyValueSetter, Unit> {
    override fun invoke(receiver: KeyValueSetter) {
        val semanticState = semanticsEntry.state
        val freebies = semanticsEntry.freebies as Freebies.Described

        val isActive = semanticState is SemanticsState.Active
        val stateSuffix = if (isActive) null else ""

        // A title "A", suffix "B" and language "en" give "AB en"; with no language the label is
        // "AB".
        val label = "${freebies.title}$suffix${freebies.language?.let { " $it" } ?: ""}"
        val locale = if (isActive) {
            "$label${stateSuffix.orEmpty()}"
        } else {
            label
        }
        SemanticsSetter.set(receiver, locale)

        val descriptionList = description.toDescriptionList()
        receiver.putValue(SemanticsKeys.DescriptionListKey, descriptionList)
    }
}
