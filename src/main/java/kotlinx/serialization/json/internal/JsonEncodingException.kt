package kotlinx.serialization.json.internal

/**
 * An exception which is thrown during encoding.
 *
 */
public class JsonEncodingException(message: String) : JsonException(message, 0)
