/*
 * A continuation object for initializer.runMigrations that keeps the resume result, the label and
 * the saved locals migrationKey and migrations from one suspension to the next.
 */
package unnamed

import java.io.Serializable

class RunMigrationsContinuation<T>(@JvmField val initializer: DataMigrationInitializer.Companion, completion: qw0<Any?>?) :
    rw0(completion) {
    @JvmField var state: Any? = null
    @JvmField var label = 0
    @JvmField var migrationKey: Serializable? = null
    @JvmField var migrations: Iterator<*>? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.state = result
        // Setting the sign bit marks this as a resumed call, so runMigrations takes its state from
        // this object instead of starting again.
        this.label = this.label or Int.MIN_VALUE
        return initializer.runMigrations(null, null, this)
    }
}
