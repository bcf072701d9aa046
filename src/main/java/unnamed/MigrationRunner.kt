/*
 * Passes data through each migration, in order, whose check accepts it, and queues that
 * migration's clean-up in the shared initializer list.
 */
package unnamed

class MigrationRunner(
    private val migrations: List<q41<Any?>>,
    private val initializers: MutableList<suspend () -> Unit>
) {

    suspend fun runMigrations(initialData: Any?): Any? {
        var data = initialData
        for (m in migrations) {
            if (m.b(data)) {
                // Clean-up is registered before the migration runs
                initializers.add { m.cleanUp() }
                data = m.a(data)
            }
        }
        // Returns the input unchanged when no check accepts it.
        return data
    }
}
