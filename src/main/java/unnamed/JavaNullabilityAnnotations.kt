package unnamed

/**
 * Lookups are memoized per name; a name with no entry of its own or its parent's yields null.
 */
internal class JavaNullabilityAnnotations<T : Any>(
	val values: Map<QualifiedName, T>
) : ModelHolder<T> {

	// Picks the value of the closest matching name: the name itself or its parent.
	val annotationStates = RequestScope(
		"Java nullability annotation states"
	).memoizedNullable { x: QualifiedName ->

		values
			.filterKeys { key ->
				x == key || (!x.isRoot() && x.parent() == key)
			}
			.minByOrNull { (key, _) -> QualifiedNameUtils.tail(key, x).asString().length }
			?.value
	}
}
