/*
 * A function that has a name and takes any number of arguments.
 */
package unnamed

interface NamedFunction<out R> : zGa {

    val name: String

    fun execute(vararg input: Any): R
}
