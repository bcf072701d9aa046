/*
 * Extends ServiceSource with a serviceClass property giving a runtime Class of any type.
 */
package unnamed

interface ServiceClassProvider : ServiceSource {
    val serviceClass: Class<*>
}
