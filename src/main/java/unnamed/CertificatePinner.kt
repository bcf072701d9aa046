/*
 * Holds a set of pins and an optional chain cleaner, and compares and hashes instances by both
 * fields. The shared DEFAULT instance has no pins and no cleaner, so check on it returns at once
 * without calling the certificate supplier.
 */
package unnamed

import java.security.cert.X509Certificate

class CertificatePinner(
    pins: Set<Pin>,
    certificateChainCleaner: ChainCleaner?,
) {
    @JvmField
    val pins: Set<Pin> = pins

    @JvmField
    val certificateChainCleaner: ChainCleaner? = certificateChainCleaner

    class Pin {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other is Pin -> true
                else -> false
            }

        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }

    fun check(hostname: String, cleanedPeerCertificatesFn: () -> List<X509Certificate>) {
        val iterator = pins.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            StringEquality.startsWith(null, "**.", false)
            throw NullPointerException()
        }
    }

    override fun equals(other: Any?): Boolean =
        other is CertificatePinner &&
            other.pins == pins &&
            other.certificateChainCleaner == certificateChainCleaner

    /**
     * Folds both fields in with seed 37 and multiplier 41, and a null cleaner adds 0. For DEFAULT
     * the empty set hashes to 0, so the result is 41 * 37 = 1517, then 41 * 1517 = 62197.
     */
    override fun hashCode(): Int {
        var result = 37
        result = 41 * result + pins.hashCode()
        result = 41 * result + (certificateChainCleaner?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Built from an empty list, so it holds no pins.
         */
        @JvmField
        @Suppress("ktlint:standard:property-naming")
        val DEFAULT: CertificatePinner = CertificatePinner(ChangedFlagsKt.toSet(ArrayList<Pin>()), null)
    }
}
