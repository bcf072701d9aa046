/*
 * Stores Int-to-Int entries in parallel keys and values arrays indexed by slot, and metadata packs
 * eight control bytes into each Long so a lookup can test eight slots at once. findIndex hashes a
 * key, probes groups of slots and returns a slot index or -1, and get builds on it. equals,
 * hashCode and toString walk metadata one word at a time to visit the slots in use. No method here
 * changes the fields, so whatever fills them must keep size, capacityMask, metadata, keys and
 * values consistent.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * Open-addressing hash map from `Int` keys to `Int` values. [metadata] holds one control byte
 * per slot; a byte below 0x80 marks a slot that is in use.
 */
public abstract class IntIntHashMap {
    /**
     * Wraps probe offsets into the slot range; findIndex also uses it to wrap slot indexes that
     * run past the end of a group.
     */
    public var capacityMask: Int = 0
    public var size: Int = 0
    public var metadata: LongArray = EmptyGroup
    public var keys: IntArray = EmptyIntArray
    public var values: IntArray = EmptyIntArray

    /**
     * Returns the slot holding key, or -1 once a probed group contains an empty slot. The loop has
     * no other exit, so the table must always keep an empty slot for a missing key to end the
     * search.
     */
    public fun findIndex(key: Int): Int {
        // We use wider hash for better distribution to reduce collisions:
        val hash = key.hashCode() * -862048943
        val spreadHash = hash xor (hash shl 16)
        // Saves bits of hash to be used as 7-bit guard
        val hash2 = spreadHash and 0x7f
        val mask = capacityMask
        // The bits above the 7-bit guard choose the starting slot, so the guard and the position
        // come from different parts of the hash.
        var probeOffset = (spreadHash ushr 7) and mask
        var probeIndex = 0
        while (true) {
            val metadata = this.metadata
            // For example, probeOffset 13 gives word 1 and bitIndex 40, so group joins the top 3
            // bytes of metadata[1] with the low 5 bytes of metadata[2]: the control bytes of slots
            // 13 to 20.
            val index = probeOffset shr 3
            val bitIndex = (probeOffset and 7) shl 3
            // When bitIndex is 0, the shift by 64 - 0 acts on the JVM as a shift by 0, so only the
            // mask keeps the next word out of the group in that case.
            val group =
                ((metadata[index + 1] shl (64 - bitIndex)) and
                    // Drops the next word when the group starts on a word boundary
                    (-bitIndex.toLong() shr 63)) or
                    (metadata[index] ushr bitIndex)
            val match =
                (hash2 * 72340172838076673L) xor group // group contains 0x00 in a byte where there is a match
            // matched has a set bit in each candidate byte, and every candidate is checked against
            // keys before it is returned.
            var matched = match.inv() and (match - 72340172838076673L) and -9187201950435737472L

            while (matched != 0L) {
                // The byte position of the lowest set bit is the slot offset inside the group: bit
                // 23 gives 23 shr 3 = 2, so the slot is probeOffset + 2, wrapped by mask.
                val index1 = ((matched.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (keys[index1] == key) {
                    return index1
                }
                // Clears the lowest set bit to move on to the next candidate.
                matched = matched and (matched - 1L)
            }

            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) {
                return -1
            }
            // The step grows by 8 each round, so from offset 5 the probe visits 13, 29, 53 and so
            // on, each wrapped by mask.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and mask
        }
    }

    /**
     * Throws NoSuchElementException for an absent key; findIndex tests for presence without
     * throwing.
     */
    public fun get(key: Int): Int {
        val index = findIndex(key)
        if (index < 0) {
            throw NoSuchElementException("Cannot find value for key $key")
        }
        return values[index]
    }

    /**
     * Equal sizes, plus every entry of this found in other with the same value, rule out extra
     * keys in other, so slot layout and order do not matter.
     */
    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is IntIntHashMap) {
            return false
        }
        if (other.size != size) {
            return false
        }
        val keys = this.keys
        val values = this.values
        val metadata = this.metadata
        // lastIndex is below 0 when metadata has fewer than two words, which skips the walk:
        // equals then returns true once the sizes match, and hashCode returns 0.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Skips groups in which no slot is in use
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    // The last group holds only 7 slots
                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until groupSize) {
                        // The low byte of slot is the current slot's control byte; the shift right
                        // by 8 after each slot brings the next control byte down.
                        if ((slot and 0xffL) < 128L) {
                            // Group 2 at position 3 maps to slot 19 in keys and values.
                            val index = (i shl 3) + j
                            val key = keys[index]
                            val otherIndex = other.findIndex(key)
                            if (otherIndex < 0 || values[index] != other.values[otherIndex]) {
                                return false
                            }
                        }
                        slot = slot shr 8
                    }
                    // Only the last group is short, so the walk ends there.
                    if (groupSize != 8) {
                        return true
                    }
                }
                if (i == lastIndex) {
                    return true
                }
                i++
            }
        }
        return true
    }

    /**
     * Adds valueHash xor keyHash for each entry. Addition does not depend on the order of visits,
     * so maps that compare equal get the same hash; key 3 with value 5 adds 6.
     */
    final override fun hashCode(): Int {
        val keys = this.keys
        val values = this.values
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        var hash = 0
        if (lastIndex >= 0) {
            var i = 0
            hash = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until groupSize) {
                        if ((slot and 0xffL) < 128L) {
                            val index = (i shl 3) + j
                            val key = keys[index]
                            val value = values[index]
                            val keyHash = key.hashCode()
                            hash += value.hashCode() xor keyHash
                        }
                        slot = slot shr 8
                    }
                    if (groupSize != 8) {
                        return hash
                    }
                }
                if (i == lastIndex) {
                    return hash
                }
                i++
            }
        }
        return hash
    }

    /**
     * Lists entries in slot order, not insertion order, for example {1=2, 3=4}. printed is counted
     * against size so that no separator follows the last entry.
     */
    final override fun toString(): String {
        if (size == 0) {
            return "{}"
        }
        val builder = StringBuilder("{")
        val keys = this.keys
        val values = this.values
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            var printed = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until groupSize) {
                        if ((slot and 0xffL) < 128L) {
                            val index = (i shl 3) + j
                            val key = keys[index]
                            val value = values[index]
                            builder.append(key)
                            builder.append("=")
                            builder.append(value)
                            printed++
                            if (printed < size) {
                                builder.append(", ")
                            }
                        }
                        slot = slot shr 8
                    }
                    if (groupSize != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        return builder.append('}').toString()
    }
}
