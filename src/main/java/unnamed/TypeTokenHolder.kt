/*
 * Holds one shared key instance, created as an empty anonymous subclass of KeyedExtras.Key.
 */
package unnamed

object TypeTokenHolder {
    @JvmField
    val typeToken: KeyedExtras.Key<ExtraEntry> = object : KeyedExtras.Key<ExtraEntry>() {}
}
