/*
 * Returns a suspend fold: each source that should migrate replaces the accumulated value with
 * migrate() and queues its cleanUp.
 */
package unnamed

fun List<ResultSource<Any>>.runMigrations(
        initializers: MutableList<suspend () -> Unit>,
): suspend (Any?) -> Any? = { initial ->
    fold(initial) { accumulator: Any?, source: ResultSource<Any> ->
        if (source.shouldMigrate()) {
            initializers.add { source.cleanUp() }
            source.migrate()
        } else {
            accumulator
        }
    }
}
