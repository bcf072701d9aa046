/*
 * Decodes a JSON map as a flat run of elements where each key is followed by its value, so a map
 * with n entries gives 2n indexes.
 */
package unnamed

private class JsonMapDecoder(json: JsonFormat, val jsonObject: JsonMap) :
    JsonTreeReader(json, jsonObject, null, null) {

    private val keys = jsonObject.content.keys.toList()
    /**
     * Two elements per entry, so a map with 3 keys gives indexes 0 to 5.
     */
    private val elementCount = keys.size * 2
    /**
     * Starts at -1 so the first decodeElementIndex call returns 0.
     */
    private var position = -1

    override fun getJsonValue(): JsonMap {
        return jsonObject
    }

    // Even positions stand for a key, odd positions for the value under that key
    override fun getCurrentElement(tag: String): JsonNode {
        return if (position % 2 == 0) JsonPrimitiveValue(tag, true) else jsonObject.getValue(tag)
    }

    override fun decodeElementIndex(descriptor: ElementDescriptor): Int {
        // With 2 keys, the first four calls return 0 to 3 and the fifth returns -1.
        return if (position < elementCount - 1) {
            position++
            position
        } else {
            // no elements left
            -1
        }
    }

    override fun endStructure(descriptor: ElementDescriptor) {
        // Do nothing
    }

    /**
     * Index 3 maps to keys[1], so each key and its value share the same name.
     */
    override fun getElementName(descriptor: ElementDescriptor, index: Int): String = keys[index / 2]

    override fun getCurrentJson(): JsonNode {
        return jsonObject
    }
}
