/*
 * Holds the standard base64 alphabet as the UTF-8 bytes of its 64 characters, in a static field
 * that Java callers can read.
 */
package unnamed

/**
 * Tables for base64 encoding.
 */
object Base64Tables {
    @JvmField
    val STANDARD_ALPHABET: ByteArray =
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data

    init {
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
    }
}
