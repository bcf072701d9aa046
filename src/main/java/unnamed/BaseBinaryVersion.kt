/*
 * Holds a version given as integers: major, minor and patch come from the first three positions,
 * and any further positions go into extraComponents. Missing positions become -1. isAtLeast
 * compares major, then minor, then patch. equals requires the same runtime class, and toString
 * prints the raw numbers up to the first -1.
 */
package unnamed

abstract class BaseBinaryVersion(vararg val numbers: Int) {
    val major: Int
    val minor: Int
    val patch: Int
    val extraComponents: List<Int>

    init {
        // Missing positions default to -1, so numbers (1, 4) gives major 1, minor 4 and patch -1.
        this.major = numbers.getOrNull(0) ?: -1
        this.minor = numbers.getOrNull(1) ?: -1
        this.patch = numbers.getOrNull(2) ?: -1
        val extraComponents = if (numbers.size > 3) {
            // Arrays of 4 to 1024 entries keep every entry from index 3 onward as a new list.
            // Longer arrays throw IllegalArgumentException.
            if (numbers.size <= 1024) {
                numbers.asList().subList(3, numbers.size).toList()
            } else {
                throw IllegalArgumentException("BinaryVersion with length more than 1024 are not supported. Provided length " + numbers.size + ".")
            }
        } else {
            emptyList()
        }

        this.extraComponents = extraComponents
    }

    /**
     * The extra components are ignored. For version 1.4.2, isAtLeast(1, 4, 3) returns false
     * because patch 2 < 3, and isAtLeast(1, 3, 9) returns true because minor 4 > 3.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        val major1 = this.major
        return if (major1 > major) {
            true
        } else if (major1 < major) {
            false
        } else {
            val minor1 = this.minor
            if (minor1 > minor) {
                return true
            } else if (minor1 < minor) {
                return false
            } else {
                return if (this.patch < patch) false else true
            }
        }
    }

    final override operator fun equals(other: Any?): Boolean {
        // Comparing javaClass means two different subclasses holding the same numbers are never
        // equal.
        return if (other != null && this.javaClass == other.javaClass) {
            val version = other as BaseBinaryVersion
            this.major == version.major && this.minor == version.minor && this.patch == version.patch && this.extraComponents == version.extraComponents
        } else {
            false
        }
    }

    final override fun hashCode(): Int {
        var result = this.major
        result = result * 31 + this.minor + result
        result = result * 31 + this.patch + result
        val extra = this.extraComponents
        return result * 31 + extra.hashCode() + result
    }

    /**
     * toString walks the raw numbers, not the parsed fields. For example, (1, 2, -1, 5) prints
     * "1.2", and an empty array prints "unknown".
     */
    final override fun toString(): String {
        val arrayList = ArrayList<Int>()

        for (versionPart in this.numbers) {
            if (versionPart == -1) {
                break;
            }

            arrayList.add(versionPart)
        }

        if (arrayList.isEmpty()) {
            return "unknown";
        }

        return arrayList.joinToString(".");
    }
}
