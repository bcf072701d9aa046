package unnamed

/**
 * Two values held together, such as a pick-up and a drop-off date.
 */
data class FieldOptions<out A, out B>(val first: A, val second: B) : java.io.Serializable
