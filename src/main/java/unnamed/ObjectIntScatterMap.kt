/*
 * Stores an open-addressing hash map from object keys to int values, and implements lookup,
 * equality, hashing and printing over that storage. Keys and values sit in parallel arrays indexed
 * by slot. _metadata packs one control byte per slot, eight to a long, and a control byte with its
 * high bit clear marks an occupied slot. findKeyIndex probes groups of eight control bytes.
 * equals, hashCode and toString each walk the metadata words in the same order to visit occupied
 * slots, and equals and toString rely on _size matching the number of occupied slots.
 */
package unnamed

import java.util.NoSuchElementException

abstract class ObjectIntScatterMap<K> {
    // ktlint-disable property-naming
    @JvmField
    public var _capacity: Int = 0

    /**
     * Number of occupied slots. equals compares it first, and toString uses it to decide when to
     * stop adding ", ".
     */
    @Suppress("PropertyName")
    @JvmField
    public var _size: Int = 0

    /**
     * Holds one control byte per slot, lowest byte first. findKeyIndex may read the word after a
     * group's start word, and the scans below stop before the last long.
     */
    @Suppress("PropertyName")
    @JvmField
    public var _metadata: LongArray = ScatterMapStateOwner.EmptyGroup

    /**
     * The key of slot i is at index i here, and its value is at the same index in _values.
     */
    @Suppress("PropertyName")
    @JvmField
    public var _keys: Array<Any?> = ScatterMapGroup.EmptyKeyValues

    @Suppress("PropertyName")
    @JvmField
    public var _values: IntArray = VtUrl.EmptyValuesInt

    // Probes the metadata groups for the slot holding the key; -1 if it is absent.
    fun findKeyIndex(key: K): Int {
        // Grows by 8 for each group tried, so successive group starts differ by 8, 16, 24 and so
        // on. For example, a start of 5 is followed by 13, 29 and 53, before masking.
        var probeOffset = 0
        // Scrambles the key's hash, with null counting as 0. The low 7 bits become h2, which is
        // compared with each control byte, and the remaining bits choose the first group.
        val hashed = (key?.hashCode() ?: 0) * -862048943
        val hash = hashed xor (hashed shl 16)
        val h2 = hash and 0x7f
        // _capacity is used as the index mask. For indices to span 0.._capacity, it must be one
        // less than a power of two.
        val mask = _capacity
        var probeIndex = hash ushr 7
        while (true) {
            val groupStart = probeIndex and mask
            val metadata = _metadata
            // A group is the eight bytes starting at any slot, so it can straddle two longs. For
            // groupStart 10, word is 1 and shift is 16, so the group takes six bytes from word 1
            // and two bytes from word 2.
            val word = groupStart shr 3
            val shift = (groupStart and 7) shl 3
            val low = metadata[word] ushr shift
            // When shift is 0, the upper part has to be dropped, because a JVM shift by 64 acts as
            // a shift by 0. (-shift) shr 63 is all ones when shift is above 0 and zero otherwise.
            val group = ((metadata[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or low
            // The XOR zeroes each byte equal to h2, and the next line sets the high bit of each
            // such byte. False positives are possible, which is why each candidate's key is
            // compared.
            val matchWord = (h2 * 72340172838076673L) xor group
            var matches = matchWord.inv() and (matchWord - 72340172838076673L) and -0x7f7f7f7f7f7f7f80L
            while (matches != 0L) {
                // Trailing zeros divided by 8 give the byte's position in the group. For example,
                // 19 trailing zeros means byte 2.
                val index = ((java.lang.Long.numberOfTrailingZeros(matches) shr 3) + groupStart) and mask
                if (_keys[index] == key) {
                    return index
                }
                // Clears the lowest set bit, which moves on to the next candidate.
                matches = matches and (matches - 1L)
            }
            // If any byte in the group has its high bit set and bit 1 clear, the probe stops and
            // returns -1.
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return -1
            }
            probeOffset += 8
            probeIndex = groupStart + probeOffset
        }
    }

    /**
     * Two maps are equal when their sizes match and every occupied slot's key is found in the
     * other map with the same value. Their slot layouts may differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ObjectIntScatterMap<*>) return false

        if (other._size != _size) {
            return false
        }

        @Suppress("UNCHECKED_CAST")
        val o = other as ObjectIntScatterMap<Any?>

        val keys = _keys
        val values = _values
        val metadata = _metadata
        // slots is the index of the last metadata word scanned, so the final long is never
        // visited. With fewer than two words, nothing is scanned.
        val slots = metadata.size - 2

        if (slots >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]

                // Skips any word in which every byte has its high bit set and bit 0 clear, because
                // such a word has no occupied slot.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Gives 8 bytes for each word except the last one scanned, which gives 7. For
                    // i < slots, ~(i - slots) is non-negative and ushr 31 yields 0. For i == slots
                    // it is -1 and yields 1.
                    val bitCount = 8 - (i - slots).inv().ushr(31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xFFL) < 128L) {
                            val index = (i shl 3) + j

                            val k = keys[index]
                            val v = values[index]
                            val oi = o.findKeyIndex(k)
                            if (oi < 0) {
                                return false
                            }
                            if (v != o._values[oi]) return false
                        }
                        slot = slot shr 8
                    }
                    // Only the last word has 7 bytes, so this ends the scan after it. The i ==
                    // slots test below covers the case where that word was skipped.
                    if (bitCount != 8) return true
                }
                if (i == slots) return true
                i++
            }
        }
        return true
    }

    /**
     * Adds up value hash XOR key hash for each entry. Because the sum does not depend on slot
     * order, maps that are equal under equals get the same result.
     */
    override fun hashCode(): Int {
        val keys = _keys
        val values = _values
        var hash = 0
        val metadata = _metadata
        val slots = metadata.size - 2
        if (slots >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]

                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val bitCount = 8 - (i - slots).inv().ushr(31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xFFL) < 128L) {
                            val index = (i shl 3) + j
                            val k = keys[index]
                            val v = values[index]
                            hash += v.hashCode() xor (k?.hashCode() ?: 0)
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) return hash
                }
                if (i == slots) return hash
                i++
            }
        }
        return hash
    }

    override fun toString(): String {
        // An empty map returns {} without scanning.
        if (_size == 0) {
            return "{}"
        }

        val s = StringBuilder("{")

        val keys = _keys
        val values = _values
        val metadata = _metadata
        val slots = metadata.size - 2
        if (slots >= 0) {
            var i = 0
            var count = 0
            while (true) {
                var slot = metadata[i]

                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val bitCount = 8 - (i - slots).inv().ushr(31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xFFL) < 128L) {
                            val index = (i shl 3) + j
                            val k = keys[index]
                            val v = values[index]
                            // A map that holds itself as a key prints (this) instead of recursing.
                            s.append(if (k === this) "(this)" else k)
                            s.append("=")
                            s.append(v)
                            count++
                            if (count < _size) {
                                s.append(", ")
                            }
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) break
                }
                if (i == slots) break
                i++
            }
        }

        return s.append('}').toString()
    }
}
