package kotlinx.serialization

/**
 * An exception thrown when an unknown field with the given [index] is encountered.
 */
public class UnknownFieldException(index: Int) :
    SerializationException("An unknown field for index $index")
