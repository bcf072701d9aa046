/*
 * Presents a ByteArray as a read-only Collection of UByte, with each byte read as its unsigned
 * value through StorageIterator. Size, emptiness and hash code all come directly from the backing
 * array.
 */
package unnamed

@OptIn(ExperimentalUnsignedTypes::class)
class UByteArray(val storage : ByteArray) : Collection<UByte> {
    override val size: Int
        get() = storage.size

    override fun isEmpty(): Boolean = (storage.size == 0)

    override fun iterator(): Iterator<UByte> = StorageIterator(storage)

    override fun containsAll(elements: Collection<UByte>): Boolean {
        // True for an empty collection; each element must be a UByte whose byte value appears in
        // storage.
        return (elements as Collection<*>).all { element -> element is UByte && storage.contains(element.toByte()) }
    }


    override fun contains(element: UByte): Boolean {
        // Walks the iterator and stops at the first match.
        return (this.indexOfFirst { _element -> element == _element } >= 0)
    }

    override fun toString(): String = "UByteArray(storage=${storage.contentToString()})"

    override fun equals(other: Any?): Boolean {
        return other is UByteArray && this.storage == other.storage
    }

    override fun hashCode(): Int {
        return storage.contentHashCode()
    }

    class StorageIterator(val array: ByteArray) : Iterator<UByte> {
        var index = 0
        override fun hasNext(): Boolean {
            return index < array.size
        }
        /**
         * Increments index before reading, so it returns the byte at the old position. Past the
         * end it throws, with the index as the message.
         */
        override fun next(): UByte {
            if (index >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            index++
            return array[index-1].toUByte()
        }

    }
}
