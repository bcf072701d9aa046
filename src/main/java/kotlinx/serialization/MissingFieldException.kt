package kotlinx.serialization

/**
 * An exception which is thrown by the serialization implementation if some property values
 * are missing in the serialized form.
 */
public class MissingFieldException : SerializationException {
    /**
     * Names of missing fields.
     */
    public val a: List<String>

    /**
     * Creates [MissingFieldException] with given [missingFields], [message] and [cause].
     */
    public constructor(missingFields: List<String>, message: String?, cause: MissingFieldException?)
            : super(message, cause) {
        this.a = missingFields
    }

    public constructor() : super() {
        throw NullPointerException()
    }
}
