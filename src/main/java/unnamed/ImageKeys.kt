/*
 * Holds typed property keys for the ImageUrl string and the ImageId integer.
 */
package unnamed

object ImageKeys {
    val imageUrlKey = PropertyKey<String>("ImageUrl")
    val imageIdKey = PropertyKey<Int>("ImageId")
}
