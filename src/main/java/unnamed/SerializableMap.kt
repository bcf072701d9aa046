/*
 * Serializes a map through Externalizable in a small format: a zero flags byte, the entry count,
 * then each key followed by its value. readExternal rebuilds the map with MapBuilder, and
 * readResolve then replaces the deserialized wrapper with the map itself, so readers receive a Map
 * rather than this class.
 */
package unnamed

import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

class SerializableMap(var map: Map<*, *>) : Externalizable {
    /**
     * Externalizable needs a public no-argument constructor; deserialization creates the object
     * with it before readExternal fills map.
     */
    constructor() : this(emptyMap<Any?, Any?>())

    private fun readResolve(): Any {
        return this.map
    }

    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte().toInt()
        // Only flags value 0 is accepted, the one value writeExternal writes.
        if (flags != 0) {
            throw InvalidObjectException("Unsupported flags value: ${flags.toByte()}")
        } else {
            val size = input.readInt()
            if (size < 0) {
                throw InvalidObjectException("Illegal size value: $size.")
            } else {
                val builder = MapBuilder(size)

                var index = 0
                while (index < size) {
                    val k = input.readObject()
                    val v = input.readObject()
                    builder.put(k, v)
                    ++index
                }

                this.map = builder.build()
            }
        }
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)
        output.writeInt(this.map.size)

        for (e in this.map.entries) {
            output.writeObject(e.key)
            output.writeObject(e.value)
        }

    }

    companion object {
        private const val serialVersionUID = 0L
    }
}
