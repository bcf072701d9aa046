package kotlinx.serialization.json.internal

/**
 * An exception which is thrown during unexpected or illegal input.
 *
 */
public class JsonDecodingException : JsonException {
    public constructor(message: String) : super(message, 0)

    public constructor(message: String, unused: Int) : super(message, 0)
}
