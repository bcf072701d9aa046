package unnamed

object CollectionAccessorNames {

	/** Name of the `getFirst` method. */
	@JvmField
	val FIRST_NAME: Name = Name.identifier("getFirst")

	/** Name of the `getLast` method. */
	@JvmField
	val LAST_NAME: Name = Name.identifier("getLast")
}
