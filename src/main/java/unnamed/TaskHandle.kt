/*
 * Runnable task exposing its result, source, id, casting and error extraction.
 */
package unnamed

interface TaskHandle<T> : Runnable {

    fun getResult(): Any

    fun getSource(): zFa<T>

    fun <U> castTo(obj: Any): U

    fun checkError(obj: Any): Throwable

    fun getId(): Int
}
