package kotlinx.serialization.json.internal

import kotlinx.serialization.SerializationException

/**
 * A generic exception indicating a serialization problem.
 */
public open class JsonException : SerializationException {
    public constructor(message: String) : super(message)

    // The int parameter only tells this constructor apart from the one above.
    public constructor(message: String, unused: Int) : super(message)
}
