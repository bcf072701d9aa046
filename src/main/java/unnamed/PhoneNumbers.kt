/*
 * Holds direct, international and contact phone numbers; only the contact number is non-null.
 */
package unnamed

internal data class PhoneNumbers(
        val directDialPhoneNumber: String?,
        val internationalPhoneNumber: String?,
        val contactPhoneNumber: String
)
