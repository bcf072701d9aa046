/*
 * Builds the experiments provider over the app-wide experiments repository.
 */
package unnamed

import android.content.Context

class ExperimentsModule(context: Context) {
    val experiments = ExperimentsProvider(ExperimentsRepository.getInstance(context))
}
