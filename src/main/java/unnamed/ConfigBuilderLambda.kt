/*
 * Each call returns the DAO of the app database for the holder's context.
 */
package unnamed

internal class ConfigBuilderLambda(private val source: DatabaseHolder) : () -> Any {
    override fun invoke(): Any = AppDatabase.getInstance(source.context).dao()
}
