/*
 * A contract with one method that receives an Android Context to initialize from.
 */
package unnamed

import android.content.Context

interface ContextInitializer {
	fun initialize(context: Context)
}
