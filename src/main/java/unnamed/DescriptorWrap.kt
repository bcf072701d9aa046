/*
 * Returns this serializer wrapped in ts3 unless descriptor.b() is already true.
 */
package unnamed

fun <T> fw2<T>.wrapNonNull(): fw2<T> =
    if (!descriptor.b()) {
        ts3(this)
    } else {
        this
    }
