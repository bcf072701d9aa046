/*
 * Abstract factory that builds a serializer from the serializers of a type's arguments, or returns
 * null. NullTypeSerializerProvider always returns null, and any two of its instances are equal.
 * ThrowingSerializerProvider throws NullPointerException on every call, whatever list it is given.
 */
package unnamed

public abstract class TypeSerializerProvider {
    /**
     * A null result means this provider offers no serializer for the given argument serializers.
     */
    public abstract fun createSerializer(typeArgumentsSerializers: List<FlagController<*>>): FlagController<*>?

    public class NullTypeSerializerProvider : TypeSerializerProvider() {
        public override fun createSerializer(typeArgumentsSerializers: List<FlagController<*>>): FlagController<*>? {
            return null
        }

        // All instances are equal: they carry no serializer.
        public override fun equals(other: Any?): Boolean {
            return other is NullTypeSerializerProvider
        }

        // Same value for all instances, consistent with equals.
        public override fun hashCode(): Int {
            return NullTypeSerializerProvider::class.hashCode()
        }
    }

    public class ThrowingSerializerProvider : TypeSerializerProvider() {
        public override fun createSerializer(typeArgumentsSerializers: List<FlagController<*>>): FlagController<*>? {
            throw NullPointerException()
        }
    }
}
