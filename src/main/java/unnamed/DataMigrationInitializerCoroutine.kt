/*
 * Suspending wrapper that forwards migrations and api straight to DataMigrationInitializer.
 */
package unnamed

suspend fun DataMigrationInitializerCoroutine(
    migrations: List<d51<Any>>,
    api: xh2
  ) {
    DataMigrationInitializer.a(migrations, api)
}
